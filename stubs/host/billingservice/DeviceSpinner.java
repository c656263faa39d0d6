/*
 * Part of the host (Robolectric standing in for a device): Robolectric's own spinner shadow calls
 * onItemSelected at once on every setSelection, even on an empty list, which a device never does.
 * This shadow leaves selection to the framework's own code, as on a device. Named in
 * robolectric.properties.
 */
package billingservice;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAdapterView<SpinnerAdapter> {
}
