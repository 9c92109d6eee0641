/*
 * Pairs each family cloud user role with its string form, including NONE.
 */
package com.torsavio.android.wsgModel

enum class FamilyCloudUserType(val type: String) {
    OWNER("owner"),
    MANAGER("manager"),
    MEMBER("member"),
    NONE("");
}
