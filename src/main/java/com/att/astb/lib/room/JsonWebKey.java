/*
 * Room entity: one JWKS signing key per row of jsonwebkeyset, keyed by kid.
 */
package com.att.astb.lib.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One signing key of the sign-in servers' key set (JWKS), kept by its key id.
 */
@Entity(tableName = "jsonwebkeyset")
public class JsonWebKey {

    /**
     * kid is the primary key and must be non-null, so it starts as an empty string rather than
     * null.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "kid")
    public String kid = "";

    @ColumnInfo(name = "key_use")
    public String keyUse;

    @ColumnInfo(name = "key_algorithm")
    public String keyAlgorithm;

    @ColumnInfo(name = "family_algorithm")
    public String familyAlgorithm;

    @ColumnInfo(name = "modulus")
    public String modulus;

    @ColumnInfo(name = "exponent")
    public String exponent;

    @ColumnInfo(name = "key_cert")
    public String keyCert;

    @ColumnInfo(name = "cert_thumbprint")
    public String certThumbprint;

    @ColumnInfo(name = "cert_s256")
    public String certS256;
}
