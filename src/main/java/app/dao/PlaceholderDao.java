/*
 * Room DAO that declares no queries or database operations.
 */
package app.dao;

import androidx.room.Dao;

@Dao
public interface PlaceholderDao {
}
