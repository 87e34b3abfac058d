package com.velverel.playbytr.explore.model

import com.velverel.playbytr.explore.ui.list.DoSeeCardItem

/** 어트랙션 카드 목록이 갱신될 때 호출되는 리스너*/
interface AttractionsListListener 
{
    fun dataUpdated(newDoSeeCards : List<DoSeeCardItem>)
}
