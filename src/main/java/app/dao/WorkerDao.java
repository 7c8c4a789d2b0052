/*
 * Room data-access interface for the worker table. Rows are listed newest modifyTime first,
 * counted, found by path, inserted with replace on conflict and deleted. Frame rate, width and
 * height are changed in place by id without loading the row.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelvivel.app.cylador.data.bean.WorkerBean;

import java.util.List;

@Dao
public interface WorkerDao {
    @Query("SELECT * FROM WORKER order by modifyTime desc")
    List<WorkerBean> getAll();

    @Query("select count(*) from worker")
    int getCount();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WorkerBean workerBean);

    @Query("update worker set frameRate=:frameRate where id=:id")
    void updateFrameRate(int frameRate, int id);

    @Query("SELECT * FROM WORKER WHERE path=:path LIMIT 0,1")
    WorkerBean findByPath(String path);

    @Delete
    void delete(WorkerBean workerBean);

    @Query("update worker set width=:width,height=:height where id=:id")
    void updateSize(int width,int height,int id);


}
