/*
 * Models one device account, identified by name and type, that contacts can sync with, plus
 * display metadata and sync flags. equals and hashCode use only name and type.
 * setReadOnlyAuthority asks the installed sync adapters whether this account type can upload to
 * the contacts provider. setFullDataDescriptor fills the label and icon from the matching
 * authenticator using the stored Context. sAccountComparator orders accounts for display.
 */
package com.minonia.nab.vox.sync.tools.account;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncAdapterType;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.nab.sync.SyncAccount;

import java.io.Serializable;
import java.util.Comparator;

public class ContactAccount implements SyncAccount, Serializable {
	protected static final long serialVersionUID = 6034044314589513430L;

	public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
	public static final String EMPTY_ACCOUNT_TYPE = "none";
	public static final String EMPTY_ACCOUNT_NAME = "none";
	public final static int MODE_READONLY = 1;
	public final static int MODE_READWRITE = 2;
	
	public String name;
	public String type;
	public String authority;
	public CharSequence displayLabel;
	/**
	 * icon, mLog and mContext are transient, so a deserialized instance comes back without an
	 * icon, logger or context.
	 */
	public transient Drawable icon;
	public String _manufacturer;
	public String _model;
	public boolean isSynchronised;
	public boolean readOnly;
	public boolean hidden;
	public int forcetotarget;
	public boolean isSim;
	public long syncAccountId;
	public boolean isDefault;
	public boolean mSlave;
	public boolean mSimVirtualProvider;
	private boolean excluded;

	protected final transient Logger2 mLog;
	protected transient Context mContext;
	protected boolean mbNameVisisble = true;





	public boolean isSlave() {
		return mSlave;
	}

	/**
	 * Leaves name and type null, so isEmpty is true until they are set.
	 */
	public ContactAccount(final Context context, final Logger2 log) {
		this(context, log, null, null, false);
		authority = null;
		icon = null;
		displayLabel = null;
		excluded = false;
		hidden = false;
		forcetotarget = -1;
		syncAccountId = -1;
		isSim = false;
		mSimVirtualProvider = true;
	}
	

	
	/**
	 * Unlike the constructor that takes a readOnly flag, this one derives authority and readOnly
	 * from the installed sync adapters via setReadOnlyAuthority.
	 */
	public ContactAccount(Context context, Logger2 log, String name, String type) {
		this(context, log, name, type, false);
		authority = null;
		icon = null;
		displayLabel = null;
		excluded = false;
		hidden = false;
		forcetotarget = -1;
		syncAccountId = -1;
		isSim = false;
		mSimVirtualProvider = true;
		setReadOnlyAuthority(this.type);
	}
	
	public ContactAccount(Context context, Logger2 log, String name, String type, boolean readOnly) {
		mContext = context;
		mLog = log;
		this.name = name;
		this.type = type;
		this.readOnly = readOnly;
		icon = null;
		displayLabel = null;
		authority = null;
		excluded = false;
		hidden = false;
		forcetotarget = -1;
		syncAccountId = -1;
		isSim = false;
		mSimVirtualProvider = true;
	}
	
	/**
	 * Copies the account's identity and flags but takes context and log from the arguments;
	 * isSynchronised, _manufacturer, _model and the name-visibility flag are not copied and keep
	 * their defaults.
	 */
	public ContactAccount(Context context, Logger2 log, ContactAccount account) {
		this(context, log, account.name, account.type, account.readOnly);
		icon = account.icon;
		displayLabel = account.displayLabel;
		authority = account.authority;
		excluded = account.excluded;
		hidden = account.hidden;
		forcetotarget = account.forcetotarget;
		syncAccountId = account.syncAccountId;
		isSim = account.isSim;
		isDefault = account.isDefault;
		mSlave = account.mSlave;
		mSimVirtualProvider = account.mSimVirtualProvider;
	}

	/**
	 * Makes this the "none"/"none" sentinel account that isEmpty recognises and sAccountComparator
	 * sorts first; isDefault, isSynchronised and mSimVirtualProvider keep their values.
	 */
	public void empty() {
		name = EMPTY_ACCOUNT_NAME;
		type = EMPTY_ACCOUNT_TYPE;
		icon = null;
		displayLabel = null;
		readOnly = false;
		excluded = false;
		hidden = false;
		forcetotarget = -1;
		authority = null;
		isSim = false;
		syncAccountId = -1;
		mSlave = false;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Requires the exact same class, so a subclass instance never equals a plain
		// ContactAccount even with the same name and type.
		if (getClass() != o.getClass()) {
			return false;
		}
		final ContactAccount other = (ContactAccount) o;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!type.equals(other.type)) {
			return false;
		}
		return true;
	}

	@Override
	public String getDisplayName() {
		return (displayLabel == null) ? "" : displayLabel.toString();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * True in two cases: name and type are both null or empty, or both are the "none" sentinel
	 * written by empty(). A "none" type with a real name is not empty.
	 */
	public boolean isEmpty() {
		if (TextUtils.isEmpty(type) && TextUtils.isEmpty(name)) {
			return true;
		}
		return (EMPTY_ACCOUNT_TYPE.equals(type)) && (EMPTY_ACCOUNT_NAME.equals(name));
	}

	public boolean isExcluded() {
		return excluded;
	}

	/**
	 * Values of 0 or less mean off. For example, forcetotarget 21 gives true for sdk 23 and false
	 * for sdk 19, and the default -1 always gives false.
	 */
	public boolean isForceToTarget(final int sdk) {
		return (forcetotarget > 0) && (sdk >= forcetotarget);
	}

	@Override
	public boolean isSelected() {
		return isSynchronised;
	}

	public boolean isSim() {
		return isSim;
	}

	@Override
	public void select(final boolean selected) {
		isSynchronised = selected;
	}

	public void setContactAuthority() {
		authority = ContactsContract.AUTHORITY;
	}

	public void setExcluded(final boolean excluded) {
		this.excluded = excluded;
	}

	/**
	 * Runs only when both label and icon are still unset, and uses the first authenticator whose
	 * type equals this type. A missing label becomes "" and a missing icon becomes the platform
	 * default app icon. An exception is logged at debug level and leaves any fields already set.
	 */
	@SuppressLint("UseCompatLoadingForDrawables")
	public void setFullDataDescriptor() {
		if (mContext == null) {
			mLog.info("NabCoreServices", "ContactAccount - setFullDataDescriptor: no context.");
			return;
		}
		if (TextUtils.isEmpty(displayLabel) && (icon == null)) {
			try {
				final AccountManager am = AccountManager.get(mContext);
				final AuthenticatorDescription[] authenticators = am.getAuthenticatorTypes();
				for (final AuthenticatorDescription authenticator : authenticators) {
					if (authenticator.type.equals(type)) {
						final String packageName = authenticator.packageName;
						final PackageManager packageManager = mContext.getPackageManager();
						if (authenticator.labelId != 0) {
							displayLabel = packageManager.getText(packageName, authenticator.labelId, null);
							if (displayLabel == null) {
								mLog.debug("NabCoreServices", "ContactAccount - setFullDataDescriptor: LabelID provided, but label not found");
								displayLabel = "";
							}
						} else {
							displayLabel = "";
						}
						if (authenticator.iconId != 0) {
							icon = packageManager.getDrawable(packageName, authenticator.iconId, null);
							if (icon == null) {
								mLog.debug("NabCoreServices", "ContactAccount - setFullDataDescriptor: IconID provided, but drawable not found");
								icon = mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
							}
						} else {
							icon = mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
						}
						break;
					}
				}
			} catch (final Exception e) {
				mLog.debug("NabCoreServices", "ContactAccount - setFullDataDescriptor: exception ", e);
			}
		}
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setNameVisible(final boolean visible) {
		mbNameVisisble = visible;
	}

	/**
	 * Returns without changes for the "none" type. Otherwise the first sync adapter for the
	 * contacts authority (case-insensitive) and this account type sets authority, and readOnly
	 * becomes the opposite of supportsUploading. With no match, including a null type, or on any
	 * Throwable, readOnly becomes true and authority is left unchanged.
	 */
	public void setReadOnlyAuthority(final String accountType) {
		boolean isReadOnly = true;
		if ((accountType != null) && (accountType.equals(EMPTY_ACCOUNT_TYPE))) {
			return;
		}
		try {
			final SyncAdapterType[] syncAdapterTypes = ContentResolver.getSyncAdapterTypes();
			for (final SyncAdapterType type : syncAdapterTypes) {
				if (ContactsContract.AUTHORITY.equalsIgnoreCase(type.authority) && type.accountType.equals(accountType)) {
					authority = type.authority;
					isReadOnly = !type.supportsUploading();
					readOnly = isReadOnly;
					mLog.debug("NabCoreServices", "ContactAccount - setReadOnlyAuthority: type=" + accountType + ", auth=" + authority + ", readonly=" + isReadOnly);
					return;
				}
			}
		} catch (final Throwable e) {
			mLog.error("NabCoreServices", "ContactAccount - setReadOnlyAuthority: exception: ", e);
		}
		readOnly = true;
		mLog.debug("NabCoreServices", "ContactAccount - setReadOnlyAuthority: sync adapter not found for type=" + accountType + ", set readonly=" + readOnly);
	}

	public void setType(final String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return getName() + "/" + getType();
	}
	
	/**
	 * Slash-joined debug string, for example "user/com.google/false/false/false/null".
	 */
	public String toStringEx() {
		return getName() + "/" + getType() + "/" + isSlave() + "/" + excluded + "/" + isForceToTarget(Build.VERSION.SDK_INT) + "/" + displayLabel;  
	}
	
	/**
	 * Sorts the "none" type first, then default accounts, then "com.google", then by type string.
	 * For example, a default "x.mail" account, a google account and the "none" account sort as
	 * none, x.mail, google. Equal types compare as 0 whatever their names, and types must be
	 * non-null when the last step is reached.
	 */
	public static final Comparator<ContactAccount> sAccountComparator = new Comparator<ContactAccount>() {

		@Override
		public int compare(final ContactAccount a1, final ContactAccount a2) {
			if (EMPTY_ACCOUNT_TYPE.equals(a1.type)) {
				return -1;
			}
			if (EMPTY_ACCOUNT_TYPE.equals(a2.type)) {
				return 1;
			}
			if (a1.isDefault && !a2.isDefault) {
				return -1;
			}
			if (!a1.isDefault && a2.isDefault) {
				return 1;
			}
			if (GOOGLE_ACCOUNT_TYPE.equals(a1.type)) {
				return -1;
			}
			if (GOOGLE_ACCOUNT_TYPE.equals(a2.type)) {
				return 1;
			}
			return a1.type.compareTo(a2.type);
		}
	};
}
