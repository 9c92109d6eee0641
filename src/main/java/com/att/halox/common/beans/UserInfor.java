package com.att.halox.common.beans;

/**
 * The User Infor the HaloX calls hand back, with the values its callers read.
 */
public class UserInfor {




}
