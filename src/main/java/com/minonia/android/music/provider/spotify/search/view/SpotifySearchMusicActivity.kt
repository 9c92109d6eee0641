/*
 * Hosts the Spotify music search screen. onCreate sets the layout, reuses or adds a
 * SpotifySearchMusicFragment in the fragment container, and then sets the action bar title and
 * back indicator. The home/up button is passed to the fragment's navigateBack instead of the
 * default handling.
 */
package com.minonia.android.music.provider.spotify.search.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.att.personalcloud.R

class SpotifySearchMusicActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate on every path, so it is set before any menu event reaches
     * onOptionsItemSelected. Reading it earlier throws.
     */
    lateinit var spotifySearchMusicFragment: SpotifySearchMusicFragment

    private fun showActionBar() {
        supportActionBar?.title = getString(R.string.slideshows_music_provider_spotify_search)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.slideshows_music_provider_spotify_ic_back)
    }

    /**
     * The lint check is suppressed because super.onCreate is reached indirectly through
     * superOnCreate rather than called here.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        setContentView(R.layout.slideshows_music_provider_spotify_search_music_main)
        // A new fragment is added only on first creation; after recreation the field points at
        // the restored one.
        val restored = supportFragmentManager.findFragmentById(R.id.spotify_search_music_fragment_layout)
        if (restored is SpotifySearchMusicFragment) {
            spotifySearchMusicFragment = restored
        } else {
            spotifySearchMusicFragment = SpotifySearchMusicFragment()
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            ft.add(R.id.spotify_search_music_fragment_layout, spotifySearchMusicFragment, null)
            ft.commit()
        }
        showActionBar()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Returning true marks the up press as consumed, so the superclass never sees it.
            spotifySearchMusicFragment.navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Calls through to the platform onCreate.
    fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    companion object {}
}
