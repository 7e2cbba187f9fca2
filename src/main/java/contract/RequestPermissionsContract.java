/*
 * Adapts a runtime permission request to a result contract that maps each permission name to
 * whether it was granted. createIntent packs the names into a request-permissions intent.
 * immediateResult answers without launching when the array is empty or every permission is already
 * granted, and returns null otherwise. parseResult turns the returned names and grant codes into
 * the map.
 */
package contract;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import access.PermissionStatus;

import collections.CollectionConversions;
import collections.CollectionSizes;
import collections.ImmutableEmptyMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import sizing.MapSizing;

import tuples.ValuePair;

public final class RequestPermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(ComponentActivity componentActivity, Object obj) {
        // The argument arrives as Object and is cast back to the String[] the contract is typed
        // with; any other type throws ClassCastException.
        String[] permissions = (String[]) obj;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public final ResultContract.ImmediateResult immediateResult(ComponentActivity componentActivity, Object obj) {
        ResultContract.ImmediateResult result;
        boolean allGranted;
        String[] permissions = (String[]) obj;
        // An empty request yields an empty map at once.
        if (permissions.length == 0) {
            result = new ResultContract.ImmediateResult(ImmutableEmptyMap.INSTANCE);
        } else {
            int length = permissions.length;
            int index = 0;
            // Only answer at once when every permission is already granted
            while (true) {
                if (index < length) {
                    // Only PERMISSION_GRANTED counts as granted. The same rule is used in
                    // parseResult.
                    if (PermissionStatus.check(componentActivity, permissions[index]) == PackageManager.PERMISSION_GRANTED) {
                        index++;
                    } else {
                        allGranted = false;
                        break;
                    }
                } else {
                    allGranted = true;
                    break;
                }
            }
            if (allGranted) {
                // The size from MapSizing is raised to at least 16, so a request for one or two
                // permissions still gets a map of capacity 16.
                int capacity = MapSizing.capacityFor(permissions.length);
                if (capacity < 16) {
                    capacity = 16;
                }
                // LinkedHashMap keeps the permissions in the order they were requested.
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                int count = permissions.length;
                for (int i = 0; i < count; i++) {
                    linkedHashMap.put(permissions[i], Boolean.TRUE);
                }
                result = new ResultContract.ImmediateResult(linkedHashMap);
            } else {
                // Null is returned when any permission is not yet granted; no partial map is
                // built.
                result = null;
            }
        }
        return result;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        Map result = ImmutableEmptyMap.INSTANCE;
        // A cancelled request or a missing intent gives an empty map.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // If either array is missing, the result stays the empty map.
            if (intArrayExtra != null && stringArrayExtra != null) {
                ArrayList grants = new ArrayList(intArrayExtra.length);
                for (int grantResult : intArrayExtra) {
                    // Codes map to booleans by equality with PERMISSION_GRANTED; for example,
                    // grant codes 0 and -1 become true and false.
                    grants.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
                }
                ArrayList names = CollectionConversions.arrayToList(stringArrayExtra);
                Iterator nameIterator = names.iterator();
                Iterator grantIterator = grants.iterator();
                // Sized to the shorter list, since pairing stops when either runs out; three names
                // with two codes give two pairs, and the third name is left out of the map.
                ArrayList pairs = new ArrayList(Math.min(CollectionSizes.sizeOf(names), CollectionSizes.sizeOf(grants)));
                // Pair each permission with its grant result
                while (nameIterator.hasNext() && grantIterator.hasNext()) {
                    Object name = nameIterator.next();
                    Object granted = grantIterator.next();
                    pairs.add(new ValuePair(name, granted));
                }
                result = CollectionConversions.pairsToMap(pairs);
            }
        }
        return result;
    }
}
