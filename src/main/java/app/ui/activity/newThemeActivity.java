/*
 * Inflates its view binding lazily on the first getBinding(). On a fresh start it places a
 * StepFragment built from the "model" extra into the binding's main container.
 */
package app.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import factories.DeferredProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import ztku.cc.databinding.ActivityNewThemeBinding;
import ztku.cc.ui.fragment.step.StepFragment;

/**
 * The vendor step screen: hosts the steps of the maker given by the extra "model".
 */
public class newThemeActivity extends AppCompatActivity {
    private final Lazy bindingDelegate = LazyKt.lazy(new DeferredProvider(5, this));

    private ActivityNewThemeBinding getBinding() {
        return (ActivityNewThemeBinding) bindingDelegate.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would reset it.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty string before it reaches the fragment.
            String model = getIntent().getStringExtra("model");
            getSupportFragmentManager().beginTransaction()
                    .replace(getBinding().main.getId(), StepFragment.newInstance(model == null ? "" : model, ""))
                    .commit();
        }
    }
}
