/*
 * Carries three notification calls across a Binder. asInterface returns a same-process stub
 * directly and otherwise wraps the IBinder in a proxy. The proxy writes the interface token and
 * the arguments into a Parcel and sends it under the call's transaction code. The stub's
 * onTransact checks the token, reads the arguments in the same order and dispatches to notify,
 * notifyText or cancel. A process-wide default implementation, settable once, receives calls a
 * proxy's transact reports as not handled.
 */
package cz.mivonex.memo;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationRemote extends IInterface{

    abstract class NotificationRemoteStub extends Binder implements NotificationRemote {
        /**
         * Written before every call and checked with enforceInterface on receipt; both sides must
         * use the same string or the check throws.
         */
        public static final String DESCRIPTOR = "cz.mivonex.memo.d";
        public static final int TRANSACTION_NOTIFY = 1;
        public static final int TRANSACTION_NOTIFY_TEXT = 2;
        public static final int TRANSACTION_CANCEL = 3;

        public NotificationRemoteStub() {
            // Registers this object under the descriptor so queryLocalInterface in the same
            // process returns it instead of a proxy.
            this.attachInterface(this, "cz.mivonex.memo.d");
        }

        public static NotificationRemote getDefaultImpl() {
            return NotificationRemoteProxy.sDefaultImpl;
        }

        public static NotificationRemote asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("cz.mivonex.memo.d");
                // A local interface of another type, or a remote binder, gets a new proxy on every
                // call.
                return (NotificationRemote) (iInterface != null && iInterface instanceof NotificationRemote ? (NotificationRemote) iInterface : new NotificationRemoteProxy(binder));
            }
        }

        /**
         * Only the first non-null implementation is kept; later calls return false and leave it
         * unchanged.
         */
        public static boolean setDefaultImpl(NotificationRemote impl) {
            if (NotificationRemoteProxy.sDefaultImpl == null && impl != null) {
                NotificationRemoteProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            Notification notification;
            switch(transactionCode) {
                case 1:
                    data.enforceInterface("cz.mivonex.memo.d");
                    String groupKey = data.readString();
                    int noteId = data.readInt();
                    String type = data.readString();
                    // The int written by the proxy flags whether a Notification follows; 0 means
                    // null and nothing more is read.
                    if (data.readInt() != 0) {
                        notification = (Notification)Notification.CREATOR.createFromParcel(data);
                    } else {
                        notification = null;
                    }

                    this.notify(groupKey, noteId, type, notification);
                    return true;
                case 2:
                    data.enforceInterface("cz.mivonex.memo.d");
                    // Java evaluates arguments left to right, so the reads follow the proxy's
                    // write order: string, int, string.
                    this.notifyText(data.readString(), data.readInt(), data.readString());
                    return true;
                case 3:
                    data.enforceInterface("cz.mivonex.memo.d");
                    this.cancel(data.readString());
                    return true;
                // For this code the stub writes its descriptor into reply and reports the call
                // handled.
                case 1598968902:
                    reply.writeString("cz.mivonex.memo.d");
                    return true;
                default:
                    // Codes not listed fall back to Binder's own handling.
                    return super.onTransact(transactionCode, data, reply, flags);
            }
        }

        private static class NotificationRemoteProxy implements NotificationRemote {
            public static NotificationRemote sDefaultImpl;
            public IBinder remote;

            public NotificationRemoteProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "cz.mivonex.memo.d";
            }

            public void notify(String groupKey, int noteId, String type, Notification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cz.mivonex.memo.d");
                    data.writeString(groupKey);
                    data.writeInt(noteId);
                    data.writeString(type);
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flag 1 makes the call one-way, so no reply Parcel is passed and the caller
                    // does not wait. If transact returns false, the same arguments go to the
                    // default implementation when one is set.
                    if (!this.remote.transact(1, data, (Parcel)null, 1) && NotificationRemoteStub.getDefaultImpl() != null) {
                        NotificationRemoteStub.getDefaultImpl().notify(groupKey, noteId, type, notification);
                    }
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when writing or
                    // sending throws.
                    data.recycle();
                }
            }

            public void notifyText(String groupKey, int noteId, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cz.mivonex.memo.d");
                    data.writeString(groupKey);
                    data.writeInt(noteId);
                    data.writeString(type);
                    if (!this.remote.transact(2, data, (Parcel)null, 1) && NotificationRemoteStub.getDefaultImpl() != null) {
                        NotificationRemoteStub.getDefaultImpl().notifyText(groupKey, noteId, type);
                    }
                } finally {
                    data.recycle();
                }
            }

            public void cancel(String noteText) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cz.mivonex.memo.d");
                    data.writeString(noteText);
                    if (!this.remote.transact(3, data, (Parcel)null, 1) && NotificationRemoteStub.getDefaultImpl() != null) {
                        NotificationRemoteStub.getDefaultImpl().cancel(noteText);
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void cancel(String noteText) throws RemoteException;

    void notify(String groupKey, int noteId, String type, Notification notification) throws RemoteException;

    void notifyText(String groupKey, int noteId, String type) throws RemoteException;

    /**
     * Every call is a no-op, and asBinder returns null, so there is no Binder to transact through.
     */
    class NotificationRemoteDefault implements NotificationRemote {
        public NotificationRemoteDefault() {
        }

        public IBinder asBinder() {
            return null;
        }

        public void notify(String s, int i, String str, Notification notification) {
        }

        public void notifyText(String s, int i, String str) {
        }

        public void cancel(String str) {
        }
    }
}
