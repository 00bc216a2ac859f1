package com.ixravel.database

import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixravel.database.dao.MenuCategoryDao
import com.ixravel.database.dao.MenuItemDao
import core.AppManager

/** The app's local menu store (Room; AppDatabase_Impl is what Room.databaseBuilder makes of it). */
abstract class AppDatabase : RoomDatabase() {
    fun menuItemDao() = MenuItemDao(this)

    fun menuCategoryDao() = MenuCategoryDao(this)

    companion object {
        private var instance: AppDatabase? = null

        /** The store in the app's "menu.db" (its callers query it from any thread). */
        @JvmStatic
        @Synchronized
        fun getInstance(): AppDatabase = instance ?: Room.databaseBuilder(AppManager.getInstance().context,
            AppDatabase::class.java, "menu.db").allowMainThreadQueries().build().also { instance = it }
    }
}
