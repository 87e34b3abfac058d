/*
 * Maps a raw list of ThingToDo objects to ThingToDoUiModel objects in order, through
 * ThingToDoMapper.
 */
package app.uimapper;

import com.velverel.playbytr.attractions.model.ThingToDo;
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ThingToDoListMapper {
    /**
     * A null list yields an empty list, never null. Null elements map to null and are dropped, so
     * [t1, null, t2] gives two models.
     */
    public static final List toUiModels(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ThingToDoUiModel uiModel = ThingToDoMapper.toUiModel((ThingToDo) it.next());
                if (uiModel != null) {
                    arrayList.add(uiModel);
                }
            }
        }
        return arrayList;
    }
}
