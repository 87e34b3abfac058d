// Stand-in for Groupie (com.xwray.groupie): told when a group's contents change.
package com.xwray.groupie;

public interface GroupDataObserver {
    void onChanged(Group group);
}
