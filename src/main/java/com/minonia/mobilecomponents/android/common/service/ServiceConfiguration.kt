package com.minonia.mobilecomponents.android.common.service

/**
 * The service configuration binding's type. StoryItemDataViewFragmentMembersInjector resolves it
 * and uses no member of it.
 */
class ServiceConfiguration
