package com.att.halox.common.beans;

/**
 * The Halo Euser Infor the HaloX calls hand back, with the values its callers read.
 */
public class HaloEuserInfor {



    public HaloEuserInfor() {

    }
}
