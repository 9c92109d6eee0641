/*
 * findCarrier rejects a null, empty or non-six-character code with IllegalArgumentException,
 * reports the call through ReportTool and then returns the carrier field.
 */
package com.dorrira.OpenCarrierDetector;

// Carrier Lookup Module here
public final class CarrierLookup {

    MobileCarrierID carrier = null;

    public final MobileCarrierID findCarrier(String MCcMNc){

        if("".equals(MCcMNc) || MCcMNc == null){

            throw new IllegalArgumentException("MCcMNc is null!");

        }

        if(MCcMNc.length() != 6){

            throw new IllegalArgumentException("length of MCcMNc must be 6!");

        }

        ReportTool.reportCall(new Object() {});

        return carrier;
    }

}
