package com.elsadex.libs.spa.models;

/** A contact address handed to the page: the state goes into region, the zip into postalCode. */
public class AddressInfo {
    public String email;
    public String street;
    public String city;
    public String region;
    public String postalCode;
    public String phone;
    public String firstName;
    public String lastName;

    public AddressInfo(String email, String street, String city, String region, String postalCode,
                       String phone, String firstName, String lastName) {
        this.email = email;
        this.street = street;
        this.city = city;
        this.region = region;
        this.postalCode = postalCode;
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
