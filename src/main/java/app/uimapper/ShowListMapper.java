/*
 * Maps a raw list of Show objects to ShowUiModel objects in order, through ShowMapper.
 */
package app.uimapper;

import com.velverel.playbytr.attractions.model.Show;
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ShowListMapper {
    /**
     * A null list yields an empty list, never null. Null elements map to null and are dropped, so
     * [s1, null] gives one model.
     */
    public static final List toUiModels(List list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ShowUiModel uiModel = ShowMapper.toUiModel((Show) it.next());
                if (uiModel != null) {
                    arrayList.add(uiModel);
                }
            }
        }
        return arrayList;
    }
}
