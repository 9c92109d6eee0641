/*
 * Holds one carrier's codes, country and operator name as five strings set only by the
 * constructor, since the class has no setters. Only mccmnc and networkOperator can be read back
 * through getters; the other three appear only in toString.
 */
package com.dorrira.OpenCarrierDetector;

// Carrier Description
final class CarrierDesc {


    private String mccmnc;
    private String mcc;
    private String mnc;
    private String country;
    private String networkOperator;

    @Override
    public final String toString() {

        return "CarrierDesc{" +

                "MCCMNC=" + mccmnc +

                ", MCC=" + mcc +

                ", MNC=" + mnc +

                ", Country=" + country +

                ", NetworkOperator=" + networkOperator +

                '}';
    }

    public CarrierDesc(String mccmnc, String mcc, String mnc, String country, String networkOperator) {

        this.mccmnc = mccmnc;
        this.mcc = mcc;
        this.mnc = mnc;
        this.country = country;
        this.networkOperator = networkOperator;

    }

    public final String getMccmnc(){

        return mccmnc;

    }

    public final String getNetworkOperator(){

        return networkOperator;

    }

}
