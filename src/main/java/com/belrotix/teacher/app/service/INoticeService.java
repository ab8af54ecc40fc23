/*
 * Defines a three-method binder interface for controlling notices, together with the classes that
 * carry its calls between processes. Stub is the base a service extends. It registers itself under
 * DESCRIPTOR, and onTransact unpacks each incoming call by its code and runs the matching method.
 * asInterface returns the local object when the binder is in the same process and otherwise wraps
 * the binder in Proxy. Proxy packs the arguments into a Parcel and sends them with transact. Both
 * sides must share the descriptor, the transaction codes and the argument order.
 */
package com.belrotix.teacher.app.service;

/**
 * 通知接口
 */
public interface INoticeService extends android.os.IInterface {

	public abstract class Stub extends android.os.Binder implements com.belrotix.teacher.app.service.INoticeService {

		private static final java.lang.String DESCRIPTOR = "com.belrotix.teacher.app.service.INoticeService";

		public Stub() {
			// This registration is what lets queryLocalInterface find this object in asInterface.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.belrotix.teacher.app.service.
		 * INoticeService interface, generating a proxy if needed.
		 */
		public static com.belrotix.teacher.app.service.INoticeService asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// Gives a non-null result only for a local object registered under this descriptor, so
			// callers in the same process skip marshalling.
			android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.belrotix.teacher.app.service.INoticeService))) {
				return ((com.belrotix.teacher.app.service.INoticeService) iin);
			}
			return new com.belrotix.teacher.app.service.INoticeService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the interface query with the descriptor, so callers can check which
				// interface this binder implements.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_startNotice: {
				// Rejects the call unless the caller first wrote the same descriptor token, as
				// every Proxy method does.
				data.enforceInterface(DESCRIPTOR);
				this.startNotice();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stopNotice: {
				data.enforceInterface(DESCRIPTOR);
				this.stopNotice();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_showNotice: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				// Reads the string and then the int, the same order in which Proxy.showNotice
				// writes them. Changing one order without the other swaps the arguments.
				_arg0 = data.readString();
				int _arg1;
				_arg1 = data.readInt();
				this.showNotice(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.belrotix.teacher.app.service.INoticeService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void startNotice() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_startNotice, _data, _reply, 0);
					// Rethrows on this side any exception the remote side wrote into the reply.
					_reply.readException();
				} finally {
					// Parcels come from a pool, so both are recycled in finally even when transact
					// throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void stopNotice() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_stopNotice, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void showNotice(java.lang.String filename, int resid) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(filename);
					_data.writeInt(resid);
					mRemote.transact(Stub.TRANSACTION_showNotice, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Codes start at FIRST_CALL_TRANSACTION, which keeps them clear of system codes such as
		 * INTERFACE_TRANSACTION. Stub and Proxy both use these values, so renumbering them changes
		 * the protocol.
		 */
		static final int TRANSACTION_startNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_stopNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_showNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	}

	public void startNotice() throws android.os.RemoteException;

	public void stopNotice() throws android.os.RemoteException;

	public void showNotice(java.lang.String filename, int resid) throws android.os.RemoteException;
}
