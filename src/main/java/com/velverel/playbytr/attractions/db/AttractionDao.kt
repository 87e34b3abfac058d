/*
 * Declares stored-attraction operations by signature only: single lookups by a String that return
 * a nullable ThingToDo, Restaurant, Show or NoTypeAttraction, list queries for Show, Restaurant
 * and ThingToDo, and bulk writes and deletes. Each list write takes one model type, and the single
 * lookups can return null.
 */
package com.velverel.playbytr.attractions.db

import com.velverel.playbytr.attractions.model.NoTypeAttraction
import com.velverel.playbytr.attractions.model.Restaurant
import com.velverel.playbytr.attractions.model.Show
import com.velverel.playbytr.attractions.model.ThingToDo

/** Stored attractions, one table per kind; the String arguments are market codes or ids. */
interface AttractionDao {
    fun deleteById(entityId: String)
    fun deleteAll()
    fun insertAll(entities: List<ThingToDo>)
    fun deleteByType(entityId: String)
    fun clear()
    fun updateAll(entities: List<Restaurant>)
    fun getThingToDo(byId: String): ThingToDo?
    fun deleteThingToDo(entityId: String)
    fun getAllByType(byId: String): List<Show>
    fun getAllByCategory(byId: String): List<Restaurant>
    fun deleteAllTypes()
    fun getAllByProperty(byId: String): List<ThingToDo>
    fun getByIds(entityIds: List<String>): List<Restaurant>
    fun getRestaurant(byId: String): Restaurant?
    fun getNoTypeAttraction(byId: String): NoTypeAttraction?
    fun purge()
    fun getShow(byId: String): Show?
    fun upsertAll(entities: List<Show>)
}
