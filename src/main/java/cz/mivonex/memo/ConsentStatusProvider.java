/*
 * Reports which consent covers an SDK by asking ConsentStorage for SDK-level and global consent at
 * the current time and folding both answers into one Status. Instances are built from a Context,
 * either directly or through createProvider, which the component registration wires with Context
 * as a required dependency.
 */
package cz.mivonex.memo;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.RestrictTo;
import androidx.annotation.NonNull;
import android.content.Context;

public class ConsentStatusProvider implements ConsentStatusSource {

    public ConsentStorage storage;

    public ConsentStatusProvider(Context context) {
        this.storage = ConsentStorage.getInstance(context);
    }

    public static ConsentStatusSource createProvider(ObjectProvider provider) {
        return new ConsentStatusProvider(provider.getInstance(Context.class));
    }

    @NonNull
    public static ComponentBuilder<ConsentStatusSource> getComponent() {
        return ComponentBuilder.builder(ConsentStatusSource.class)
            .addDependency(Dependency.required(Context.class))
            .factory(DefaultFactory.getInstance())
            .build();
    }

    @NonNull
    @Override
    public Status getConsentStatus(@NonNull String sdkName) {
        // One timestamp is read and shared so both checks judge the same instant.
        long now = System.currentTimeMillis();
        boolean sdkConsent = storage.hasSdkConsent(sdkName, now);
        boolean globalConsent = storage.hasGlobalConsent(now);

        // Both consents give COMBINED, global alone gives GLOBAL, SDK alone gives SDK, and neither
        // gives NONE.
        if (sdkConsent && globalConsent) {
            return Status.COMBINED;
        } else if (globalConsent) {
            return Status.GLOBAL;
        } else if (sdkConsent) {
            return Status.SDK;
        } else {
            return Status.NONE;
        }
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    @VisibleForTesting
    public ConsentStatusProvider(ConsentStorage storage) {
        this.storage = storage;
    }
}
