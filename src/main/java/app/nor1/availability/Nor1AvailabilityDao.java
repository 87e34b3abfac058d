/*
 * Stores, reads and deletes Nor1Status records by string id, singly or all.
 */
package app.nor1.availability;

import com.velverel.playbytr.nor1.model.Nor1Status;

import java.util.List;

public interface Nor1AvailabilityDao {

    void insert(Nor1Status status);

    List<Nor1Status> getAll();

    Nor1Status getById(String id);

    void deleteById(String id);

    void clearAll();
}
