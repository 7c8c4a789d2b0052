/*
 * Room data-access interface for the THINGS table. Rows are found by thingsPath or by their
 * cropTransparent or compressOriginalMatt file paths, and each lookup returns the first match or
 * null. The path-list query and delete take one IN placeholder per argument. updateThings combines
 * a lookup with a replacing insert, so callers can fill in a row field by field across several
 * calls.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pelvivel.app.cylador.data.bean.ThingsBean;

import java.util.List;

@Dao
public interface ThingsDao {

    @Query("SELECT * FROM THINGS WHERE thingsPath=:thingsPath LIMIT 0,1")
    ThingsBean findByThingsPath(String thingsPath);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ThingsBean thingsBean);

    @Update
    void update(ThingsBean thingsBean);

    @Query("SELECT * FROM THINGS WHERE cropTransparent=:cropTransparent LIMIT 0,1")
    ThingsBean findByCropTransparent(String cropTransparent);

    /**
     * Merges the non-empty values into the row of this path, or into a new row.
     */
    default void updateThings(String thingsPath, String faceFusion, String faceMatting, String compressOriginalMatt, String cropTransparent) {
        ThingsBean bean = findByThingsPath(thingsPath);
        // A missing row is started from a fresh bean that carries only the path.
        if (bean == null) {
            bean = new ThingsBean();
            bean.setThingsPath(thingsPath);
        }
        // Null or empty arguments leave the stored value as it was, so a call never clears a
        // field.
        if (faceFusion != null && !faceFusion.isEmpty()) bean.setFaceFusion(faceFusion);
        if (faceMatting != null && !faceMatting.isEmpty()) bean.setFaceMatting(faceMatting);
        if (compressOriginalMatt != null && !compressOriginalMatt.isEmpty()) bean.setCompressOriginalMatt(compressOriginalMatt);
        if (cropTransparent != null && !cropTransparent.isEmpty()) bean.setCropTransparent(cropTransparent);
        insert(bean);
    }

    @Query("SELECT * FROM THINGS WHERE compressOriginalMatt=:compressOriginalMatt LIMIT 0,1")
    ThingsBean findByCompressOriginalMatt(String compressOriginalMatt);


    @Query("SELECT * FROM THINGS WHERE cropTransparent IN (:cropTransparent)")
    List<ThingsBean> findByCropTransparentIn(String... cropTransparent);

    /**
     * Deletes the rows whose cropTransparent file is one of these paths; one placeholder per path.
     */
    @Query("DELETE FROM THINGS WHERE cropTransparent IN (:cropTransparent)")
    void deleteByPaths(String... cropTransparent);

}
