package com.minonia.android.features.flashbacks

/**
 * The flashbacks manager binding's type. StoryItemDataViewFragmentMembersInjector resolves it and
 * uses no member of it.
 */
class FlashbacksManager
