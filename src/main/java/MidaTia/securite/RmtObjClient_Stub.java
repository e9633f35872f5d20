/*
 * Client-side proxy for an RmtObjClient. Each RmtInterClient method opens a call through ref with
 * its operation index and the interface hash, writes its arguments and invokes the remote object.
 * It then reads any result and ends the call with done. RmtObjClient_Skel relies on the same
 * indices and hash to pick the method. RemoteException from the invoke passes through unchanged,
 * and any other exception is wrapped in UnexpectedException.
 */
package MidaTia.securite;

public final class RmtObjClient_Stub extends java.rmi.server.RemoteStub
    implements RmtInterClient, java.rmi.Remote
{
    public RmtObjClient_Stub()
    {
    }
    
    public RmtObjClient_Stub(java.rmi.server.RemoteRef rep)
    {
        super(rep);
    }
    
    private static java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("void alert(java.lang.String)"),
        new java.rmi.server.Operation("java.lang.String getClientName()"),
        new java.rmi.server.Operation("byte isAlive()"),
        new java.rmi.server.Operation("void setServer(MidaTia.securite.RmtInterServer)"),
        new java.rmi.server.Operation("void stopClient()")
    };
    
    /**
     * Sent with every call; RmtObjClient_Skel refuses a call whose hash differs from its own.
     */
    private static final long interfaceHash = -6266521516566274714L;
    
    @Override
	public void alert(String alerte)
        throws java.rmi.RemoteException
    {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        try {
            java.io.ObjectOutput out = call.getOutputStream();
            // Arguments are written before invoke; an IOException here becomes MarshalException
            // and invoke is not reached.
            out.writeObject(alerte);
        } catch (java.io.IOException ex) {
            throw new java.rmi.MarshalException("Error marshaling arguments", ex);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception ex) {
            throw new java.rmi.UnexpectedException("Unexpected exception", ex);
        }
        ref.done(call);
    }
    
    @Override
	public String getClientName()
        throws java.rmi.RemoteException
    {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception ex) {
            throw new java.rmi.UnexpectedException("Unexpected exception", ex);
        }
        String result;
        try {
            java.io.ObjectInput in = call.getInputStream();
            result = (String) in.readObject();
        } catch (java.io.IOException ex) {
            throw new java.rmi.UnmarshalException("Error unmarshaling return", ex);
        } catch (ClassNotFoundException ex) {
            throw new java.rmi.UnmarshalException("Return value class not found", ex);
        } catch (Exception ex) {
            throw new java.rmi.UnexpectedException("Unexpected exception", ex);
        } finally {
            // The finally block runs done whether or not reading the result succeeds, for example
            // when a ClassNotFoundException for the returned class is turned into
            // UnmarshalException.
            ref.done(call);
        }
        return (result);
    }
    
    @Override
	public byte isAlive()
        throws java.rmi.RemoteException
    {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception ex) {
            throw new java.rmi.UnexpectedException("Unexpected exception", ex);
        }
        byte result;
        try {
            java.io.ObjectInput in = call.getInputStream();
            // Read with readByte to mirror the writeByte used by the skeleton.
            result = in.readByte();
        } catch (java.io.IOException ex) {
            throw new java.rmi.UnmarshalException("Error unmarshaling return", ex);
        } catch (Exception ex) {
            throw new java.rmi.UnexpectedException("Unexpected exception", ex);
        } finally {
            ref.done(call);
        }
        return (result);
    }
    
    @Override
	public void setServer(RmtInterServer srv)
        throws java.rmi.RemoteException
    {
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
        try {
            java.io.ObjectOutput out = call.getOutputStream();
            // The server reference travels as a serialized argument; the skeleton reads it with
            // readObject and casts it to RmtInterServer.
            out.writeObject(srv);
        } catch (java.io.IOException ex) {
            throw new java.rmi.MarshalException("Error marshaling arguments", ex);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception ex) {
            throw new java.rmi.UnexpectedException("Unexpected exception", ex);
        }
        ref.done(call);
    }
    
    @Override
	public void stopClient()
        throws java.rmi.RemoteException
    {
        // Index 4 selects stopClient in the skeleton; nothing is sent or returned, so only invoke
        // and done are needed.
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (Exception ex) {
            throw new java.rmi.UnexpectedException("Unexpected exception", ex);
        }
        ref.done(call);
    }
}
