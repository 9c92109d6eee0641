/*
 * setUp must run first: it adds the title and the three buttons to the toolbar, and until then
 * title, button and status-bar calls do nothing or return defaults. Back and home visibility comes
 * from per-button request flags combined with a switch for the left side, while the exit button is
 * shown or hidden directly. The page's JSON settings fill the shared menuButtons array and
 * backgroundColor. The home button builds a popup from that array when tapped, and resetStatusBar
 * reuses the colour.
 */
package com.elsadex.libs.spa;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.att.personalcloud.R;
import com.elsadex.libs.spa.listeners.ToolbarListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK page's toolbar: a title, a back button on the left, an exit button on the right and a
 * home button that opens the page's navigation menu. The page sets the menu entries and colours
 * (setCustomStatusBarButtonsAndColors); a chosen entry's script is handed back to be run.
 */
public class ToolbarManager {

    /** What the toolbar needs from its activity. */
    public interface ActivityCallbacks {
        /**
         * Only resetStatusBar uses the window, to colour the status bar.
         */
        Window getWindow();
    }

    private final Toolbar toolbar;
    private final ToolbarListener listener;
    /**
     * When null, the title keeps the default typeface.
     */
    private final Typeface font;
    private TextView titleView;
    private ImageButton backButton;
    private ImageButton homeButton;
    private ImageButton exitButton;
    private ActivityCallbacks callbacks;
    private PopupMenu navigationMenu;
    /**
     * Set when the popup is shown and cleared by its dismiss listener or by hideNavigationMenu.
     */
    private boolean navigationMenuShowing;
    /**
     * Final, so the page's entries are swapped in place rather than by replacing the array. The
     * popup reads it by position both when it is built and when an entry is clicked.
     */
    private final JSONArray menuButtons = new JSONArray();
    /**
     * White until the page sends "backgroundColor"; resetStatusBar starts from this value.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * A left button is visible only when its request flag and headerButtonsShown are both true.
     * For example, showBackButton after hideLeftHeaderButton leaves the back button gone until
     * showHeaderButtons.
     */
    private boolean backWanted;
    private boolean homeWanted;
    private boolean headerButtonsShown = true;

    public ToolbarManager(Toolbar toolbar, ToolbarListener listener) {
        this(toolbar, listener, null);
    }

    public ToolbarManager(Toolbar toolbar, ToolbarListener listener, Typeface font) {
        this.toolbar = toolbar;
        this.listener = listener;
        this.font = font;
    }

    /**
     * Each call creates and adds another title and set of buttons, so it belongs once per toolbar.
     */
    public void setUp(ActivityCallbacks callbacks, boolean titleCentered) {
        this.callbacks = callbacks;
        titleView = new TextView(toolbar.getContext());
        if (font != null) {
            titleView.setTypeface(font);
        }
        Toolbar.LayoutParams titleParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, titleCentered ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        toolbar.addView(titleView, titleParams);

        backButton = addButton(R.drawable.abc_ic_ab_back_material, Gravity.START, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToolbarBackPressed();
            }
        });
        homeButton = addButton(R.drawable.abc_ic_menu_overflow_material, Gravity.START, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNavigationMenu();
            }
        });
        exitButton = addButton(R.drawable.abc_ic_clear_material, Gravity.END, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToolbarExitPressed();
            }
        });
        // Applies flags requested before setUp, since updateButtons returns early until the
        // buttons exist. With nothing requested, back and home start gone and exit starts visible.
        updateButtons();
    }

    private ImageButton addButton(int iconRes, int gravity, View.OnClickListener onClick) {
        ImageButton button = new ImageButton(toolbar.getContext());
        button.setImageResource(iconRes);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(onClick);
        toolbar.addView(button, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        return button;
    }

    private void updateButtons() {
        // Back and home are created in the same setUp call, so checking back alone tells whether
        // setUp has run.
        if (backButton == null) {
            return;
        }
        backButton.setVisibility(headerButtonsShown && backWanted ? View.VISIBLE : View.GONE);
        homeButton.setVisibility(headerButtonsShown && homeWanted ? View.VISIBLE : View.GONE);
    }

    public String getTitle() {
        return titleView == null ? "" : titleView.getText().toString();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showBackButton() {
        backWanted = true;
        updateButtons();
    }

    public void hideBackButton() {
        backWanted = false;
        updateButtons();
    }

    public void showHomeButton() {
        homeWanted = true;
        updateButtons();
    }

    public void hideHomeButton() {
        homeWanted = false;
        updateButtons();
    }

    public void showHeaderButtons() {
        headerButtonsShown = true;
        updateButtons();
        if (exitButton != null) {
            exitButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideLeftHeaderButton() {
        headerButtonsShown = false;
        updateButtons();
    }

    /**
     * The exit button is outside headerButtonsShown, so hiding it leaves back and home as they
     * were.
     */
    public void hideRightHeaderButton() {
        if (exitButton != null) {
            exitButton.setVisibility(View.GONE);
        }
    }

    public boolean isNavigationMenuShowing() {
        return navigationMenuShowing;
    }

    public void hideNavigationMenu() {
        if (navigationMenu != null) {
            navigationMenu.dismiss();
        }
        navigationMenuShowing = false;
    }

    private void showNavigationMenu() {
        // The popup is rebuilt on every tap, so entries the page changed appear the next time it
        // opens.
        navigationMenu = new PopupMenu(toolbar.getContext(), homeButton);
        Menu menu = navigationMenu.getMenu();
        for (int i = 0; i < menuButtons.length(); i++) {
            JSONObject button = menuButtons.optJSONObject(i);
            if (button != null) {
                // Item id and order are the entry's index in menuButtons. Non-object entries are
                // skipped but keep their index, so [obj, "x", obj] gives items with ids 0 and 2.
                menu.add(Menu.NONE, i, i, button.optString("title"));
            }
        }
        navigationMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The entry is looked up by id at click time, in whatever menuButtons holds then.
                JSONObject button = menuButtons.optJSONObject(item.getItemId());
                if (button != null) {
                    listener.evaluateToolbarActionJs(button.optString("action"));
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        navigationMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                navigationMenuShowing = false;
            }
        });
        navigationMenu.show();
        navigationMenuShowing = true;
    }

    /**
     * Colours the status bar like the toolbar; a translucent bar gets the given alpha, and a
     * light bar uses dark status icons.
     */
    public void resetStatusBar(boolean isTranslucent, boolean lightStatusBar, double alpha) {
        if (callbacks == null) {
            return;
        }
        Window window = callbacks.getWindow();
        int color = backgroundColor;
        if (isTranslucent) {
            // Alpha is clamped to 0..1 and scaled to 0..255 while the RGB stays the toolbar's. For
            // example, 0.5 gives round(127.5) = 128, 2 gives 255 and -1 gives 0.
            color = Color.argb((int) Math.round(Math.max(0, Math.min(1, alpha)) * 255),
                    Color.red(color), Color.green(color), Color.blue(color));
        }
        window.setStatusBarColor(color);
        // The light-status-bar flag only exists from API 23, so older versions get the colour
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Only the light-status-bar bit is changed; the other system UI flags already set are
            // kept.
            int flags = decor.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Takes the page's toolbar settings: "backgroundColor" and "textColor" (colour strings) and
     * "buttons", the navigation menu entries, each with a "title" and the "action" script.
     */
    public void setCustomStatusBarButtonsAndColors(String jsonParameters) {
        try {
            JSONObject parameters = new JSONObject(jsonParameters);
            // parseColor throws IllegalArgumentException on an unknown colour, which is caught
            // below, and settings applied before the throw stay. For example, with a valid
            // background and a bad textColor, the background changes but the buttons are not
            // replaced.
            if (parameters.has("backgroundColor")) {
                backgroundColor = Color.parseColor(parameters.getString("backgroundColor"));
                toolbar.setBackgroundColor(backgroundColor);
            }
            // textColor is ignored before setUp because there is no title view yet.
            if (parameters.has("textColor") && titleView != null) {
                titleView.setTextColor(Color.parseColor(parameters.getString("textColor")));
            }
            // A missing "buttons" keeps the previous entries, while an empty array clears them.
            JSONArray buttons = parameters.optJSONArray("buttons");
            if (buttons != null) {
                while (menuButtons.length() > 0) {
                    menuButtons.remove(0);
                }
                for (int i = 0; i < buttons.length(); i++) {
                    menuButtons.put(buttons.get(i));
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            android.util.Log.e("fujifilm.spa.sdk", "Bad toolbar settings: " + jsonParameters, e);
        }
    }
}
