/*
 * Receives the remote calls aimed at an RmtObjClient. dispatch first compares the hash sent by the
 * caller, then casts the target to RmtObjClient. It then picks the method by operation number,
 * reads its arguments, invokes it and writes the reply. The stub sends only the index, so the
 * order of the operations array must match the one in RmtObjClient_Stub.
 */
package MidaTia.securite;

public final class RmtObjClient_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The position in this array is the opnum given to dispatch: 0 alert, 1 getClientName, 2
     * isAlive, 3 setServer, 4 stopClient.
     */
    private static java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("void alert(java.lang.String)"),
        new java.rmi.server.Operation("java.lang.String getClientName()"),
        new java.rmi.server.Operation("byte isAlive()"),
        new java.rmi.server.Operation("void setServer(MidaTia.securite.RmtInterServer)"),
        new java.rmi.server.Operation("void stopClient()")
    };
    
    /**
     * Must equal the value in RmtObjClient_Stub; a call carrying any other hash is refused with
     * SkeletonMismatchException before any method runs.
     */
    private static final long interfaceHash = -6266521516566274714L;
    
    public java.rmi.server.Operation[] getOperations()
    {
        return operations;
    }
    
    @Override
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
        throws java.lang.Exception
    {
        if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
        RmtObjClient server = (RmtObjClient) obj;
        switch (opnum) {
        case 0:
            {
                String alerte;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    alerte = (String) in.readObject();
                } catch (java.io.IOException ex) {
                    throw new java.rmi.UnmarshalException("Error unmarshaling arguments", ex);
                } finally {
                    // The finally block frees the argument stream even when unmarshalling fails;
                    // the reply stream is opened only after the method has returned.
                    call.releaseInputStream();
                }
                server.alert(alerte);
                try {
                    // A void method still opens the result stream so the caller gets a reply; true
                    // marks it as a normal return rather than an exceptional one.
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("Error marshaling return", ex);
                }
                break;
            }
            
        case 1:
            {
                // There are no arguments, so the input stream is released at once, before the
                // method runs.
                call.releaseInputStream();
                String result = server.getClientName();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("Error marshaling return", ex);
                }
                break;
            }
            
        case 2:
            {
                call.releaseInputStream();
                byte result = server.isAlive();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    // The byte is sent with writeByte, not writeObject, so the stub must read it
                    // back with readByte.
                    out.writeByte(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("Error marshaling return", ex);
                }
                break;
            }
            
        case 3:
            {
                RmtInterServer srv;
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // The cast throws ClassCastException if the argument is not an RmtInterServer;
                    // ClassNotFoundException from readObject is not caught here and leaves
                    // dispatch as is.
                    srv = (RmtInterServer) in.readObject();
                } catch (java.io.IOException ex) {
                    throw new java.rmi.UnmarshalException("Error unmarshaling arguments", ex);
                } finally {
                    call.releaseInputStream();
                }
                server.setServer(srv);
                try {
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("Error marshaling return", ex);
                }
                break;
            }
            
        case 4:
            call.releaseInputStream();
            server.stopClient();
            try {
                call.getResultStream(true);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("Error marshaling return", ex);
            }
            break;
            
        default:
            // Any opnum outside 0 to 4 ends in RemoteException.
            throw new java.rmi.RemoteException("Method number out of range");
        }
    }
}
