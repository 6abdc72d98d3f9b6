/*
 * Adds nothing to MessageException; it only forwards the non-null message key.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
public class MessageException2 extends MessageException {

    public MessageException2(@NonNull String messageKey) {
        super(messageKey);
    }

}
