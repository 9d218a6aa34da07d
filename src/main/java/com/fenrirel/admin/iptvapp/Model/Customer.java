/*
 * Holds a customer's profile fields, a reply code and detail, and a list of packages, and copies
 * them through an Android Parcel so the object can be rebuilt on the other side. writeToParcel
 * writes the fourteen strings and then the package list. The Parcel constructor reads them back in
 * exactly that order, because a Parcel stores values only by position. CREATOR is the static entry
 * point the platform uses to call that constructor.
 */
package com.fenrirel.admin.iptvapp.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A customer's profile, or the code and detail of a reply about one. Parcelable, so it can travel
 * in fragment arguments; all fields go through the parcel.
 */
public class Customer implements Parcelable {

    private String id;
    private String firstName;
    private String lastName;
    private String email;
    private String mobile;
    private String password;
    private String birthdate;
    private String gender;
    private String point;
    private String mobile_sale;
    private String status_edit_email_sale;
    private String founderMember;
    private String code;
    private String detail;
    /**
     * Package implements Serializable, and that is what lets this ArrayList go through
     * writeSerializable and readSerializable.
     */
    private ArrayList<Package> packages;

    public Customer() {
    }

    /**
     * readSerializable returns a plain Serializable, so the cast is unchecked and the annotation
     * silences that warning. The reads must stay in the same order as the writes: swapping two of
     * them would put, for example, the email into firstName, and no error would be raised.
     */
    @SuppressWarnings("unchecked")
    protected Customer(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        mobile = in.readString();
        password = in.readString();
        birthdate = in.readString();
        gender = in.readString();
        point = in.readString();
        mobile_sale = in.readString();
        status_edit_email_sale = in.readString();
        founderMember = in.readString();
        code = in.readString();
        detail = in.readString();
        // The whole list, with every Package in it, is rebuilt through Java serialization.
        packages = (ArrayList<Package>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(password);
        dest.writeString(birthdate);
        dest.writeString(gender);
        dest.writeString(point);
        dest.writeString(mobile_sale);
        dest.writeString(status_edit_email_sale);
        dest.writeString(founderMember);
        dest.writeString(code);
        dest.writeString(detail);
        // Written last, after the strings. A new field needs its write here and its read in the
        // Parcel constructor, both at the same position.
        dest.writeSerializable(packages);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static field; the platform looks up CREATOR by name to rebuild
     * single Customer objects and arrays of them.
     */
    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The registration form sets it; the finish page shows it with the email as the login.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setMobile_sale(String mobile_sale) {
        this.mobile_sale = mobile_sale;
    }

    public void setStatus_edit_email_sale(String status_edit_email_sale) {
        this.status_edit_email_sale = status_edit_email_sale;
    }

    public void setFounderMember(String founderMember) {
        this.founderMember = founderMember;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPackages(ArrayList<Package> packages) {
        this.packages = packages;
    }
}
