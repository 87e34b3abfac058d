package app.db.host;

import com.velverel.playbytr.dataobjects.Host;

import java.util.List;

/**
 * Storage for hosts; insertAll replaces rows that clash on a key.
 */
public interface HostDao {

    /** Inserts or replaces all provided hosts. */
    void insertAll(List<Host> hosts);

    /** Returns all hosts in the database. */
    List<Host> getAll();

    /** Deletes all data from the hosts table. */
    void deleteAll();
}
