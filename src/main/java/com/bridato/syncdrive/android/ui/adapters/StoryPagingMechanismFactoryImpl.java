/*
 * Implements the mechanism's factory interface by passing each create call unchanged to a
 * StoryPagingMechanismCreator. provideFactory wraps a new instance in an
 * ApplicationInstanceProvider through ofInstance.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class StoryPagingMechanismFactoryImpl
implements StoryPagingMechanism.StoryPagingMechanismFactory {

  private final StoryPagingMechanismCreator storyFactory;

  StoryPagingMechanismFactoryImpl(StoryPagingMechanismCreator storyFactory) {
    this.storyFactory = storyFactory;
  }

  public static ApplicationInstanceProvider provideFactory(
              StoryPagingMechanismCreator storyFactory) {
    return ApplicationInstanceProvider.ofInstance(
              new StoryPagingMechanismFactoryImpl(storyFactory));
  }

  @Override
  public StoryPagingMechanism create(PagingActivityCallbacks arg0, PagingDataListener arg1, CloudAppListQueryDto arg2) {
    // Argument order matches the creator: callbacks, data listener, then query.
    return storyFactory.create(arg0, arg1, arg2);
  }
}
