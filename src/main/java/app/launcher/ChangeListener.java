package app.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Shows a preference's new value as its summary: a list's chosen entry, any other preference's
 * value as text.
 */
class ChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String text = String.valueOf(value);
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(text);
            preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
        } else {
            preference.setSummary(text);
        }
        return true;
    }
}
