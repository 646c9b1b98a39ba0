package edu.miridex.srb.monitor;

import edu.sdsc.grid.io.srb.SRBFileSystem;
import edu.miridex.srb.monitor.hibernate.ReplicaLocation;
import edu.miridex.srb.monitor.hibernate.ReplicaLocationFacade;

/**
 * WorkingReplica pairs a ReplicaLocation with an SRBFileSystem. The location
 * is stored by id and loaded again on each access.
 */
class WorkingReplica {
    /**
     * File system connection for this replica
     */
    private SRBFileSystem srbFileSystem;
    /**
     * Id of the ReplicaLocation.
     */
    private long replicaLocationID;

    SRBFileSystem getSrbFileSystem() {
        return srbFileSystem;
    }

    void setSrbFileSystem(SRBFileSystem srbFileSystem) {
        this.srbFileSystem = srbFileSystem;
    }

    ReplicaLocation getReplicaLocation() {
        // Each call loads the location anew by its stored id rather than returning a held object.
        return ReplicaLocationFacade.getReplicaLocation(replicaLocationID);
    }

    void setReplicaLocation(ReplicaLocation replicaLocation) {
        // Only the id is kept; the passed object itself is not held.
        this.replicaLocationID = replicaLocation.getId();
    }
}
