/*
 * Shared base for the app's screens; it adds nothing to CompatActivity.
 */
package app.listeners;

import compat.CompatActivity;

public class BaseActivity extends CompatActivity {
}
