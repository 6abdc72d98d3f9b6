/*
 * A single shared instance that builds objects by passing the provider to the Firebase
 * installations registrar's component lambda.
 */
package cz.mivonex.memo;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class InstallationsComponentFactory implements InstanceFactory {

    public static final InstallationsComponentFactory INSTANCE = new InstallationsComponentFactory();

    public static InstanceFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object create(ObjectProvider objectProvider) {
        // The lambda's result is returned unchanged, typed as Object.
        return FirebaseInstallationsRegistrar._lambda$getComponents$0(objectProvider);
    }
}
