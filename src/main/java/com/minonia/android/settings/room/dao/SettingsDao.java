/*
 * Coroutine-style access to settings entities. Each call takes a Kotlin Continuation that receives
 * its result: Unit for an upsert, a Long for an insert, or the full list of entities.
 */
package com.minonia.android.settings.room.dao;

import java.util.List;

import com.minonia.android.settings.room.entity.SettingsEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The DAO for Settings Database operations
 **/
public interface SettingsDao {

    Object upsertSetting(final SettingsEntity setting, final Continuation<? super Unit> continuation);

    Object insertSetting(SettingsEntity setting, Continuation<? super Long> continuation);

    Object getAllSettings(Continuation<? super List<SettingsEntity>> continuation);
}
