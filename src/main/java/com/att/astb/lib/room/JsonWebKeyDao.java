/*
 * Declares insert, update, lookup by kid and listing of stored keys.
 */
package com.att.astb.lib.room;

import java.util.ArrayList;

public interface JsonWebKeyDao {

    void insert(JsonWebKey key);

    void update(JsonWebKey key);

    JsonWebKey getByKid(String kid);

    ArrayList getAll();
}
