package app.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.host.HostDao
import app.recommendations.RecommendationStore

/**
 * The signed-in guest's cached hosts and message-center recommendations; UserDataDb_Impl is its
 * Room implementation. Sign-out clears both through their DAOs.
 */
abstract class UserDataDb : RoomDatabase() {
    abstract fun getHostDao(): HostDao

    abstract fun getRecommendationStore(): RecommendationStore

    companion object {
        private var instance: UserDataDb? = null

        @Synchronized
        fun getDatabase(context: Context): UserDataDb =
            instance ?: Room.databaseBuilder(context.applicationContext, UserDataDb::class.java, "userDataDb")
                .fallbackToDestructiveMigration()
                .build()
                .also { instance = it }
    }
}
