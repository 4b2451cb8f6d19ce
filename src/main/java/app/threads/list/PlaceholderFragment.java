/*
 * Declares an empty fragment subclass that adds no views or behaviour.
 */
package app.threads.list;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {
}
