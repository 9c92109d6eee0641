/*
 * Lays out a full-screen tab screen with ConstraintLayout: a navigation host on top, a bottom
 * navigation bar pinned to the bottom and, while the capability's loading state is true, a banner
 * between them showing the capability's content. The loading state picks one of two constraint
 * sets, and the string ids in those sets must match the layoutId modifiers on the children. The
 * same capabilities list feeds both the bottom bar and the navigation host, and tab clicks go
 * straight through to the caller.
 */
package com.minonia.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.composables.bottombar.BottomNavigationBar
import com.minonia.composables.navigation.Navigation
import com.minonia.mobilecomponents.android.common.ux.capabilities.LifecycleCapability
import com.minonia.themes.BottomNavigationBarStyle

@Composable
fun TabBarView(
    bottomBarVisibility: MutableState<Boolean>,
    navigationCapability: LifecycleCapability?,
    bottomNavigationBarCapabilities: List<BottomBarCapabilities>,
    bottomNavigationBarStyle: BottomNavigationBarStyle = BottomNavigationBarStyle(),
    onTagClickEvent: (tag: BottomBarCapabilities) -> Unit,
) {

    Surface {
        // When the capability or its loading state is null, a remembered false state stands in, so
        // the banner stays hidden; observeAsState also reports false until the LiveData emits.
        val bannerVisible by navigationCapability?.getLoadingState()?.observeAsState(false)
            ?: remember { mutableStateOf(false) }

        // Recomputed on recomposition, so when bannerVisible flips, the layout switches sets and
        // the container shrinks or grows by the banner's height.
        val constraints = if (bannerVisible) {
            ConstraintSet {
                val container = createRefFor("tabBarViewContainerLayoutId")
                val bottomTabBar = createRefFor("tabBarViewBottomTabBarLayoutId")
                val bottomBanner = createRefFor("tabBarViewBottomBannerLayoutId")

                // Only the bottom edge is linked, so the tab bar keeps its own measured height.
                constrain(bottomTabBar) {
                    bottom.linkTo(parent.bottom)
                }

                // Chained between the container and the tab bar, the banner keeps its own height
                // and the container takes what is left.
                constrain(bottomBanner) {
                    bottom.linkTo(bottomTabBar.top)
                    top.linkTo(container.bottom)
                }

                // Container fills the space between the top and the banner
                constrain(container) {
                    bottom.linkTo(bottomBanner.top)
                    top.linkTo(parent.top)
                    height = Dimension.fillToConstraints
                }
            }
        } else {
            ConstraintSet {
                val container = createRefFor("tabBarViewContainerLayoutId")
                val bottomTabBar = createRefFor("tabBarViewBottomTabBarLayoutId")

                constrain(bottomTabBar) {
                    bottom.linkTo(parent.bottom)
                }

                // Container fills the space between the top and the tab bar
                constrain(container) {
                    top.linkTo(parent.top)
                    bottom.linkTo(bottomTabBar.top)
                    height = Dimension.fillToConstraints
                }
            }
        }

        ConstraintLayout(
            constraintSet = constraints,
            modifier = Modifier.fillMaxSize()
        ) {

            Column(modifier = Modifier.layoutId("tabBarViewBottomTabBarLayoutId")) {
                // onTagClickEvent is passed positionally after named arguments, which Kotlin
                // accepts only while it stays in its declared slot.
                BottomNavigationBar(
                    bottomBarVisibility = bottomBarVisibility,
                    bottomNavigationBarCapabilities = bottomNavigationBarCapabilities,
                    bottomNavigationBarStyle = bottomNavigationBarStyle,
                    onTagClickEvent
                )
            }

            // Banner view
            if (bannerVisible) {
                // Emitted only in the banner state, because only that constraint set defines a
                // reference for this id.
                Column(modifier = Modifier.layoutId("tabBarViewBottomBannerLayoutId")) {
                    navigationCapability?.Content()
                }
            }

            // Main Content
            Column(modifier = Modifier.layoutId("tabBarViewContainerLayoutId")) {
                // Sized by the container's fillToConstraints height, so the navigation content
                // never overlaps the banner or the tab bar.
                Navigation(
                    bottomNavigationBarCapabilities = bottomNavigationBarCapabilities
                )
            }
        }
    }
}
