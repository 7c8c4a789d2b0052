/*
 * Room data access contract for the COLLECTION table. It inserts with replace on conflict, deletes
 * by entity, reads every row and looks up one row by id.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.collection.CollectionImage;

@Dao
public interface CollectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CollectionImage image);

    @Delete
    void delete(CollectionImage image);

    @Query("SELECT * FROM COLLECTION")
    List<CollectionImage> getAll();


    @Query("SELECT * FROM COLLECTION WHERE id=:id")
    CollectionImage findById(String id);

}
