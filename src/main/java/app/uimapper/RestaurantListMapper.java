/*
 * Maps a raw list of Restaurant objects to RestaurantUiModel objects in order, through
 * RestaurantMapper.
 */
package app.uimapper;

import com.velverel.playbytr.attractions.model.Restaurant;
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RestaurantListMapper {
    /**
     * A null list yields an empty list, never null. Null elements map to null and are skipped, so
     * [r1, null, r2] gives two models.
     */
    public static final List toUiModels(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                RestaurantUiModel uiModel = RestaurantMapper.toUiModel((Restaurant) it.next());
                if (uiModel != null) {
                    arrayList.add(uiModel);
                }
            }
        }
        return arrayList;
    }
}
