package com.minonia.android.ui.application

import com.minonia.android.photopuzzle.view.PrintPuzzleLaunchActivity
import com.minonia.android.photopuzzle.view.PuzzleViewActivity
import dagger.android.AndroidInjector

/** Injector factory for the photo puzzle's two screens, which inject themselves in onCreate. */
internal class PuzzleScreensInjectorFactory(private val component: ApplicationComponentImpl) : AndroidInjector.Factory<Any> {

    override fun create(instance: Any): AndroidInjector<Any> = PuzzleScreensInjector(component)
}

/**
 * Members injector for the photo puzzle screens: the launch screen's logger, launcher and looper
 * helper; the puzzle screen's logger, play analytics, launcher and file factory.
 */
internal class PuzzleScreensInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is PrintPuzzleLaunchActivity -> {
                instance.log = component.b_logProvider.get()
                instance.puzzleLaunchable = component.b_puzzleLaunchable.get()
                instance.looperUtils = component.b_provideLooperUtils.get()
            }
            else -> {
                val activity = instance as PuzzleViewActivity
                activity.log = component.b_logProvider.get()
                activity.puzzlePlayAnalayticsManager = component.b_puzzlePlayAnalyticsManager.get()
                activity.puzzleLaunchable = component.b_puzzleLaunchable.get()
                activity.fileFactory = component.b_getFileProvider.get()
            }
        }
    }
}
