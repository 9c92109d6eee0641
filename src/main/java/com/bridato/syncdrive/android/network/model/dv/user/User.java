package com.bridato.syncdrive.android.network.model.dv.user;

import com.bridato.syncdrive.android.network.model.dv.usage.Usage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict root, so elements in the response that this class does not declare are ignored rather
 * than failing the parse.
 */
@Root(strict = false)
public class User {
	
	@Element(required = false)
	private String accountName;
	@Element(required = false)
	private String accountStatus;
	@Element(required = false)
	private String contactEmail;
	@Element(required = false)
	private String email;
	@Element(required = false)
	private String firstName;
	@Element(required = false)
	private String lastName;
	@Element(required = false)
	private String notificationMethod;
	@Element(required = false)
	private String phone;
	/**
	 * Stays zero when the repositoryCount element is absent.
	 */
	@Element(required = false)
	private int repositoryCount;
	@Element(required = false)
	private String serviceLevel;
	@Element(required = false)
	private String uid;
	/**
	 * Usage is nested as its own element and may be null when the server omits it.
	 */
	@Element(required = false)
	private Usage usage;

	/**
	 * Returns the account name.
	 * 
	 * @return Account name.
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * Returns the account status.
	 * 
	 * @return Account status.
	 */
	public String getAccountStatus() {
		return accountStatus;
	}

	/**
	 * Returns the contact email of the user.
	 * 
	 * @return Contact email.
	 */
	public String getContactEmail() {
		return contactEmail;
	}

	/**
	 * Returns the email id of the user.
	 * 
	 * @return User email id.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Returns the first name of the user.
	 * 
	 * @return First name.
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Returns the last name of the user.
	 * 
	 * @return Last name.
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Returns the notification method.
	 * 
	 * @return Notification method.
	 */
	public String getNotificationMethod() {
		return notificationMethod;
	}

	/**
	 * Returns the associated phone number.
	 * 
	 * @return phone number.
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Returns the count of active repository of the user.
	 * 
	 * @return Count of active repository.
	 */
	public int getRepositoryCount() {
		return repositoryCount;
	}

	/**
	 * Returns the service level.
	 * 
	 * @return Service level.
	 */
	public String getServiceLevel() {
		return serviceLevel;
	}

	/**
	 * Returns the uid of the user.
	 * 
	 * @return Uid of the user.
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * Returns the instance of repository usage.
	 * 
	 * @return <code>Usage</code> instance.
	 */
	public Usage getUsage() {
		return usage;
	}

	@Override
	public String toString() {
		// Contact email, email and phone are left out of this string, unlike the other text
		// fields.
		return "User{" +
				"firstName='" + firstName + '\'' +
				", lastName='" + lastName + '\'' +
				", accountName='" + accountName + '\'' +
				", uid='" + uid + '\'' +
				", notificationMethod='" + notificationMethod + '\'' +
				", accountStatus='" + accountStatus + '\'' +
				", serviceLevel='" + serviceLevel + '\'' +
				", repositoryCount=" + repositoryCount +
				", usage=" + usage +
				'}';
	}

}
