package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pelvivel.app.cylador.data.bean.ResourceBean;

import java.util.List;

@Dao
public interface ResourceDao {


    /**
     * LIMIT 0,1 returns at most one row even if several share this value, and the method returns
     * null when none match.
     */
    @Query("SELECT * FROM SOURCE WHERE compressOriginalMatt=:compressOriginalMatt LIMIT 0,1")
    ResourceBean findByCompressOriginalMatt(String compressOriginalMatt);

    /**
     * REPLACE deletes any row that conflicts on a unique key and inserts this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ResourceBean resourceBean);


    @Query("SELECT * FROM SOURCE WHERE faceFusion=:faceFusion LIMIT 0,1")
    ResourceBean findByFaceFusion(String faceFusion);


    /**
     * Room expands the IN list to one placeholder per argument.
     */
    @Query("SELECT * FROM SOURCE WHERE cropTransparent IN (:cropTransparent)")
    List<ResourceBean> findByCropTransparentIn(String... cropTransparent);

    /**
     * Deletes the rows whose cropTransparent file is one of these paths; one placeholder per path.
     */
    @Query("DELETE FROM SOURCE WHERE cropTransparent IN (:cropTransparent)")
    void deleteByPaths(String... cropTransparent);

    @Query("SELECT * FROM SOURCE WHERE cropTransparent=:cropTransparent LIMIT 0,1")
    ResourceBean findByCropTransparent(String cropTransparent);

    @Update
    void update(ResourceBean resourceBean);

    /**
     * Merges the non-empty values into the row of this source path, or into a new row.
     */
    default void updateSource(String sourcePath, String faceFusion, String faceMatting, String faceEffects, String compressOriginalMatt, String cropTransparent) {
        ResourceBean bean = findBySourcePath(sourcePath);
        if (bean == null) {
            bean = new ResourceBean();
            bean.setSourcePath(sourcePath);
        }
        if (faceFusion != null && !faceFusion.isEmpty()) bean.setFaceFusion(faceFusion);
        if (faceMatting != null && !faceMatting.isEmpty()) bean.setFaceMatting(faceMatting);
        if (faceEffects != null && !faceEffects.isEmpty()) bean.setFaceEffects(faceEffects);
        if (compressOriginalMatt != null && !compressOriginalMatt.isEmpty()) bean.setCompressOriginalMatt(compressOriginalMatt);
        if (cropTransparent != null && !cropTransparent.isEmpty()) bean.setCropTransparent(cropTransparent);
        insert(bean);
    }

    @Query("SELECT * FROM SOURCE WHERE sourcePath=:sourcePath LIMIT 0,1")
    ResourceBean findBySourcePath(String sourcePath);

    final class DefaultImpls {
        // Replaces each argument whose bit is set in the mask with null before delegating.
        public static void updateSource(ResourceDao dao, String sourcePath, String faceFusion, String faceMatting, String faceEffects, String compressOriginalMatt, String cropTransparent, int mask, Object marker) {
            // sourcePath is always passed through, and bit 1 has no effect. For example, mask 0x24
            // (0x20 | 0x04) nulls faceMatting and cropTransparent and keeps the rest.
            dao.updateSource(sourcePath, (mask & 2) != 0 ? null : faceFusion, (mask & 4) != 0 ? null : faceMatting, (mask & 8) != 0 ? null : faceEffects,
                    (mask & 0x10) != 0 ? null : compressOriginalMatt, (mask & 0x20) == 0 ? cropTransparent : null);
        }
    }
}
