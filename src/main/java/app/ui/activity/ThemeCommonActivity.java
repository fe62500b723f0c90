package app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only the type that ThemeLauncher's unused intents name: nothing starts this screen, so it has no
 * body and no manifest entry.
 */
public class ThemeCommonActivity extends AppCompatActivity {
}
