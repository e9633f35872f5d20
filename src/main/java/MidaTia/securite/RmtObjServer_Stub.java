/*
 * Client-side RMI proxy that turns local calls on the 22 methods of RmtInterServer and
 * RmtInterClient into remote calls through the RemoteRef inherited as ref. A static initializer
 * decides once per class load between two call paths. One is the reflective
 * RemoteRef.invoke(Remote, Method, Object[], long) path, using one cached Method per operation.
 * The other is the stream path built from newCall, writes to the call's output stream, invoke,
 * reads from its input stream and done. Every method has the same shape: box or write the
 * arguments in parameter order, get back a typed result, and turn failures into RemoteException
 * subclasses. The operations table, the Method fields and the per-method long constants are shared
 * static state that must stay matched to the two interfaces and to the receiving side.
 */
package MidaTia.securite;

import MidaTia.util.DataDescriptor;
import MidaTia.util.SerializableMemuBar;

import general.factbase.Consommation;
import general.factbase.Session;
import general.factbase.SousZone;
import general.factbase.Tranche;
import general.factbase.UF;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Calendar;

/**
 * Implements both interfaces so one stub can stand for an object reached either as a server or as
 * a client. The static initializer shows which interface owns each method: alert, getClientName,
 * isAlive, setServer and stopClient belong to RmtInterClient, and the other seventeen to
 * RmtInterServer.
 */
public final class RmtObjServer_Stub
extends RemoteStub
implements RmtInterServer, RmtInterClient, Remote {
    /**
     * Operation descriptors for the stream path, in alphabetical order. The int passed to newCall
     * is an index into this array: alert is 0, checkKey is 1 and verify is 21. Adding an entry
     * anywhere but the end would shift every later index, so each newCall index would then name a
     * different operation on the receiving side.
     */
    private static final Operation[] operations = new Operation[]{new Operation("void alert(java.lang.String)"), new Operation("boolean checkKey(java.lang.String, java.lang.String, long)"), new Operation("void close()"), new Operation("void closeSession(general.factbase.Session)"), new Operation("void createActiveSession(int, long, java.lang.String, long)"), new Operation("java.lang.String getClientName()"), new Operation("int getCodeZone(int, java.util.Calendar)"), new Operation("MidaTia.util.DataDescriptor getDataDescriptor()"), new Operation("MidaTia.util.SerializableMemuBar getMenuBar(int, int)"), new Operation("long getNext(java.lang.String, java.lang.String, int)"), new Operation("java.lang.String getPub()"), new Operation("java.lang.String getReference(java.lang.String)"), new Operation("general.factbase.SousZone getSousZone(int, int)"), new Operation("general.factbase.Tranche getTranche(int, long)"), new Operation("general.factbase.Consommation getUserConso(long)"), new Operation("byte isAlive()"), new Operation("void modifyPassword(long, java.lang.String)"), new Operation("void setServer(MidaTia.securite.RmtInterServer)"), new Operation("void stopClient()"), new Operation("void takeSaut(long)"), new Operation("general.factbase.UF ufParams(general.factbase.UF)"), new Operation("MidaTia.util.SerializableMemuBar verify(java.lang.String, java.lang.String)")};
    /**
     * Sent with every newCall so the receiver can check that both ends agree on the same set of
     * operations. The reflective path does not use it and sends a separate long per method
     * instead.
     */
    private static final long interfaceHash = -5388743345813112170L;
    /**
     * Fixes the serialized-form version of the stub itself, since RMI stubs are serialized
     * whenever they are passed as arguments or returned.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written only by the static initializer and read by every method to pick a call path. It ends
     * up true only if RemoteRef has the four-argument invoke and every interface method lookup
     * below succeeds.
     */
    private static boolean useNewInvoke;
    /**
     * One cached Method per operation, used only on the reflective path. The numeric suffix
     * matches the operation's index in operations, so each name lines up with its newCall index on
     * the stream path.
     */
    private static Method $method_alert_0;
    private static Method $method_checkKey_1;
    private static Method $method_close_2;
    private static Method $method_closeSession_3;
    private static Method $method_createActiveSession_4;
    private static Method $method_getClientName_5;
    private static Method $method_getCodeZone_6;
    private static Method $method_getDataDescriptor_7;
    private static Method $method_getMenuBar_8;
    private static Method $method_getNext_9;
    private static Method $method_getPub_10;
    private static Method $method_getReference_11;
    private static Method $method_getSousZone_12;
    private static Method $method_getTranche_13;
    private static Method $method_getUserConso_14;
    private static Method $method_isAlive_15;
    private static Method $method_modifyPassword_16;
    private static Method $method_setServer_17;
    private static Method $method_stopClient_18;
    private static Method $method_takeSaut_19;
    private static Method $method_ufParams_20;
    private static Method $method_verify_21;

    // Uses the method-based RemoteRef.invoke when available, otherwise falls back to the operation-based calls.
    static {
        try {
            // The probe runs first. If RemoteRef lacks the four-argument invoke, getMethod throws
            // NoSuchMethodException before useNewInvoke is set, and control jumps to the catch
            // with every Method field still null.
            Class refType = RemoteRef.class;
            Class[] invokeTypes = new Class[4];
            invokeTypes[0] = Remote.class;
            invokeTypes[1] = Method.class;
            invokeTypes[2] = Object[].class;
            // Long.TYPE is the primitive long class, matching invoke's long parameter. Long.class
            // would describe a different signature and the probe would never succeed.
            invokeTypes[3] = Long.TYPE;
            refType.getMethod("invoke", invokeTypes);
            // The flag is set true before the interface lookups, so the catch below has to reset
            // it. If any single lookup fails, the whole stub drops back to the stream path instead
            // of calling the reflective path with a null Method.
            useNewInvoke = true;
            Class alertOwner = RmtInterClient.class;
            Class[] alertTypes = new Class[1];
            alertTypes[0] = String.class;
            $method_alert_0 = alertOwner.getMethod("alert", alertTypes);
            Class checkKeyOwner = RmtInterServer.class;
            Class[] checkKeyTypes = new Class[3];
            checkKeyTypes[0] = String.class;
            checkKeyTypes[1] = String.class;
            // Primitive parameters are named by their TYPE class, here long for checkKey's third
            // argument, because getMethod matches parameter types exactly.
            checkKeyTypes[2] = Long.TYPE;
            $method_checkKey_1 = checkKeyOwner.getMethod("checkKey", checkKeyTypes);
            // Methods without parameters are looked up with an empty Class array.
            $method_close_2 = RmtInterServer.class.getMethod("close", new Class[0]);
            Class closeSessionOwner = RmtInterServer.class;
            Class[] closeSessionTypes = new Class[1];
            closeSessionTypes[0] = Session.class;
            $method_closeSession_3 = closeSessionOwner.getMethod("closeSession", closeSessionTypes);
            Class createActiveSessionOwner = RmtInterServer.class;
            Class[] createActiveSessionTypes = new Class[4];
            createActiveSessionTypes[0] = Integer.TYPE;
            createActiveSessionTypes[1] = Long.TYPE;
            createActiveSessionTypes[2] = String.class;
            createActiveSessionTypes[3] = Long.TYPE;
            $method_createActiveSession_4 = createActiveSessionOwner.getMethod("createActiveSession", createActiveSessionTypes);
            $method_getClientName_5 = RmtInterClient.class.getMethod("getClientName", new Class[0]);
            Class getCodeZoneOwner = RmtInterServer.class;
            Class[] getCodeZoneTypes = new Class[2];
            getCodeZoneTypes[0] = Integer.TYPE;
            getCodeZoneTypes[1] = Calendar.class;
            $method_getCodeZone_6 = getCodeZoneOwner.getMethod("getCodeZone", getCodeZoneTypes);
            $method_getDataDescriptor_7 = RmtInterServer.class.getMethod("getDataDescriptor", new Class[0]);
            Class getMenuBarOwner = RmtInterServer.class;
            Class[] getMenuBarTypes = new Class[2];
            getMenuBarTypes[0] = Integer.TYPE;
            getMenuBarTypes[1] = Integer.TYPE;
            $method_getMenuBar_8 = getMenuBarOwner.getMethod("getMenuBar", getMenuBarTypes);
            Class getNextOwner = RmtInterServer.class;
            Class[] getNextTypes = new Class[3];
            getNextTypes[0] = String.class;
            getNextTypes[1] = String.class;
            getNextTypes[2] = Integer.TYPE;
            $method_getNext_9 = getNextOwner.getMethod("getNext", getNextTypes);
            $method_getPub_10 = RmtInterServer.class.getMethod("getPub", new Class[0]);
            Class getReferenceOwner = RmtInterServer.class;
            Class[] getReferenceTypes = new Class[1];
            getReferenceTypes[0] = String.class;
            $method_getReference_11 = getReferenceOwner.getMethod("getReference", getReferenceTypes);
            Class getSousZoneOwner = RmtInterServer.class;
            Class[] getSousZoneTypes = new Class[2];
            getSousZoneTypes[0] = Integer.TYPE;
            getSousZoneTypes[1] = Integer.TYPE;
            $method_getSousZone_12 = getSousZoneOwner.getMethod("getSousZone", getSousZoneTypes);
            Class getTrancheOwner = RmtInterServer.class;
            Class[] getTrancheTypes = new Class[2];
            getTrancheTypes[0] = Integer.TYPE;
            getTrancheTypes[1] = Long.TYPE;
            $method_getTranche_13 = getTrancheOwner.getMethod("getTranche", getTrancheTypes);
            Class getUserConsoOwner = RmtInterServer.class;
            Class[] getUserConsoTypes = new Class[1];
            getUserConsoTypes[0] = Long.TYPE;
            $method_getUserConso_14 = getUserConsoOwner.getMethod("getUserConso", getUserConsoTypes);
            $method_isAlive_15 = RmtInterClient.class.getMethod("isAlive", new Class[0]);
            Class modifyPasswordOwner = RmtInterServer.class;
            Class[] modifyPasswordTypes = new Class[2];
            modifyPasswordTypes[0] = Long.TYPE;
            modifyPasswordTypes[1] = String.class;
            $method_modifyPassword_16 = modifyPasswordOwner.getMethod("modifyPassword", modifyPasswordTypes);
            Class setServerOwner = RmtInterClient.class;
            Class[] setServerTypes = new Class[1];
            // setServer takes the interface type RmtInterServer itself, so the lookup must name
            // exactly that type and not an implementing class.
            setServerTypes[0] = RmtInterServer.class;
            $method_setServer_17 = setServerOwner.getMethod("setServer", setServerTypes);
            $method_stopClient_18 = RmtInterClient.class.getMethod("stopClient", new Class[0]);
            Class takeSautOwner = RmtInterServer.class;
            Class[] takeSautTypes = new Class[1];
            takeSautTypes[0] = Long.TYPE;
            $method_takeSaut_19 = takeSautOwner.getMethod("takeSaut", takeSautTypes);
            Class ufParamsOwner = RmtInterServer.class;
            Class[] ufParamsTypes = new Class[1];
            ufParamsTypes[0] = UF.class;
            $method_ufParams_20 = ufParamsOwner.getMethod("ufParams", ufParamsTypes);
            Class verifyOwner = RmtInterServer.class;
            Class[] verifyTypes = new Class[2];
            verifyTypes[0] = String.class;
            verifyTypes[1] = String.class;
            $method_verify_21 = verifyOwner.getMethod("verify", verifyTypes);
        }
        catch (NoSuchMethodException e) {
            // Reached when the probe or any of the lookups fails. From then on every method builds
            // its calls from operations and interfaceHash.
            useNewInvoke = false;
        }
    }

    /**
     * Leaves the inherited ref unset. Every method below goes through ref, so a stub built this
     * way has to get its reference restored before use, as RemoteObject's deserialization does.
     */
    public RmtObjServer_Stub() {
    }

    /**
     * Stores the given RemoteRef in the inherited ref field, which every remote method here uses
     * for both call paths.
     */
    public RmtObjServer_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Sends one String and waits for the call to complete. There is no return value, so on the
     * stream path nothing is read back and done follows invoke directly.
     */
    @Override
    public void alert(String message) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = message;
                // The final long is the per-method value RemoteRef.invoke takes to identify the
                // operation to the receiver. Each method here has its own constant, which must
                // match the one the receiver expects for the same signature.
                this.ref.invoke(this, $method_alert_0, args, -8897669050465004220L);
            } else {
                // Index 0 selects "void alert(java.lang.String)" in operations.
                RemoteCall remoteCall = this.ref.newCall(this, operations, 0, interfaceHash);
                try {
                    ObjectOutput out = remoteCall.getOutputStream();
                    // The message travels as one serialized object, so a null message is written
                    // as a null reference rather than failing here.
                    out.writeObject(message);
                }
                catch (IOException iOException) {
                    // MarshalException is a RemoteException subclass, so the RemoteException catch
                    // below rethrows it unchanged rather than wrapping it.
                    throw new MarshalException("error marshalling arguments", iOException);
                }
                this.ref.invoke(remoteCall);
                // done releases the call. It is reached only after invoke has returned, meaning
                // the receiver has finished the operation.
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            // Unchecked exceptions pass through unwrapped. This includes a ClassCastException from
            // the result casts in the methods that return values.
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            // This catch must come before the general Exception catch. RemoteException is a
            // checked Exception, so in the other order it would be wrapped and callers would lose
            // the specific subtype.
            throw remoteException;
        }
        catch (Exception exception) {
            // Whatever checked exception is left cannot be declared by the interface method, so it
            // is wrapped, keeping RemoteException as the only checked exception callers see.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Remote check with two String arguments and a long, returning a boolean. The stream path
     * reads the reply with readBoolean, so the receiver must write a raw boolean there rather than
     * a Boolean object.
     */
    @Override
    public boolean checkKey(String table, String cle, long key) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[3];
                args[0] = table;
                args[1] = cle;
                // On the new path primitive arguments travel boxed. Here key goes into args as
                // a Long.
                args[2] = new Long(key);
                Object result = this.ref.invoke(this, $method_checkKey_1, args, -7475658590376742284L);
                // The reflective path returns the result as an Object holding a Boolean, and the
                // cast unboxes it; a Boolean.TRUE reply becomes true.
                return (Boolean)result;
            }
            // Index 1 selects the checkKey descriptor in operations.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 1, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(table);
                out.writeObject(cle);
                // The order matters. With table "T", cle "C" and key 42, the stream carries two
                // String objects followed by eight bytes for 42, and the receiver must read them
                // in that order.
                out.writeLong(key);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            // done sits in the finally block so the call is released whether readBoolean succeeds
            // or throws.
            try {
                ObjectInput in = remoteCall.getInputStream();
                boolean result = in.readBoolean();
                return result;
            }
            catch (IOException iOException) {
                // A failed read of the reply becomes UnmarshalException, another RemoteException
                // subclass, so it leaves the method unchanged.
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Nothing is passed or returned. The reflective path hands null instead of an argument array,
     * and the stream path never opens the output stream.
     */
    @Override
    public void close() throws RemoteException {
        try {
            if (useNewInvoke) {
                this.ref.invoke(this, $method_close_2, null, -4742752445160157748L);
            } else {
                // Index 2 selects "void close()". The request carries only the operation index and
                // interfaceHash.
                RemoteCall remoteCall = this.ref.newCall(this, operations, 2, interfaceHash);
                this.ref.invoke(remoteCall);
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one Session object and returns nothing. On the stream path it is written with
     * writeObject, so the argument must be serializable for marshalling to succeed.
     */
    @Override
    public void closeSession(Session session) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = session;
                this.ref.invoke(this, $method_closeSession_3, args, 6898196426913413257L);
            } else {
                // Index 3 selects the closeSession descriptor.
                RemoteCall remoteCall = this.ref.newCall(this, operations, 3, interfaceHash);
                try {
                    ObjectOutput out = remoteCall.getOutputStream();
                    out.writeObject(session);
                }
                catch (IOException iOException) {
                    throw new MarshalException("error marshalling arguments", iOException);
                }
                this.ref.invoke(remoteCall);
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Takes four arguments of mixed kinds and returns nothing. On the reflective path (3, 1000L,
     * "h", 5L) becomes {Integer 3, Long 1000, "h", Long 5}. The Integer and Long wrappers follow
     * the cached Method's int and long parameter types.
     */
    @Override
    public void createActiveSession(int codeSession, long userCode, String host, long debut) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[4];
                args[0] = new Integer(codeSession);
                args[1] = new Long(userCode);
                args[2] = host;
                args[3] = new Long(debut);
                this.ref.invoke(this, $method_createActiveSession_4, args, -742263377693156685L);
            } else {
                // Index 4 selects the createActiveSession descriptor.
                RemoteCall remoteCall = this.ref.newCall(this, operations, 4, interfaceHash);
                try {
                    ObjectOutput out = remoteCall.getOutputStream();
                    // The write order int, long, object, long mirrors (codeSession, userCode, host,
                    // debut). Swapping the two longs would still marshal without error but
                    // would hand each value to the other parameter.
                    out.writeInt(codeSession);
                    out.writeLong(userCode);
                    out.writeObject(host);
                    out.writeLong(debut);
                }
                catch (IOException iOException) {
                    throw new MarshalException("error marshalling arguments", iOException);
                }
                this.ref.invoke(remoteCall);
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Fetches a String. Because the stream path reads it with readObject, ClassNotFoundException
     * can also occur and gets its own UnmarshalException branch.
     */
    @Override
    public String getClientName() throws RemoteException {
        try {
            // Assigned only on the stream path; the reflective path returns straight from its
            // branch.
            String clientName;
            if (useNewInvoke) {
                Object result = this.ref.invoke(this, $method_getClientName_5, null, -1794786151378860801L);
                return (String)result;
            }
            // Index 5 selects "java.lang.String getClientName()". No arguments are written, so
            // invoke follows newCall directly.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 5, interfaceHash);
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                // A reply that is not a String throws ClassCastException here. The outer handler
                // rethrows it as a runtime exception, not as a RemoteException.
                clientName = (String)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return clientName;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a Calendar and gets back an int. On the reflective path the reply is a
     * boxed Integer that the cast unboxes; on the stream path it is a raw int read with readInt.
     */
    @Override
    public int getCodeZone(int codeRegime, Calendar calendar) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[2];
                args[0] = new Integer(codeRegime);
                args[1] = calendar;
                Object result = this.ref.invoke(this, $method_getCodeZone_6, args, -6560456101377990423L);
                return (Integer)result;
            }
            // Index 6 selects the getCodeZone descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 6, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                // With codeRegime 2, four bytes for the int go first, then the Calendar as a
                // serialized object, matching the parameter order.
                out.writeInt(codeRegime);
                out.writeObject(calendar);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                // readInt consumes exactly four bytes, so the receiver must have written a raw int
                // and not an Integer object.
                int codeZone = in.readInt();
                return codeZone;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Fetches a DataDescriptor with no arguments. On the stream path the reply is read as an
     * object and cast, and the call is released in finally.
     */
    @Override
    public DataDescriptor getDataDescriptor() throws RemoteException {
        try {
            DataDescriptor dataDescriptor;
            if (useNewInvoke) {
                Object result = this.ref.invoke(this, $method_getDataDescriptor_7, null, -9002173372686562454L);
                return (DataDescriptor)result;
            }
            // Index 7 selects the getDataDescriptor descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 7, interfaceHash);
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                dataDescriptor = (DataDescriptor)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return dataDescriptor;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two int codes and gets back a SerializableMemuBar. Both codes are ints, so swapping
     * the writeInt calls or the args slots would still marshal without error but would swap
     * codeUser and codeGroup on the receiver.
     */
    @Override
    public SerializableMemuBar getMenuBar(int codeUser, int codeGroup) throws RemoteException {
        try {
            SerializableMemuBar serializableMemuBar;
            if (useNewInvoke) {
                Object[] args = new Object[2];
                args[0] = new Integer(codeUser);
                args[1] = new Integer(codeGroup);
                // The cast is the only type check. A reply of another class fails here with
                // ClassCastException rather than with a RemoteException.
                Object result = this.ref.invoke(this, $method_getMenuBar_8, args, -26442729719187685L);
                return (SerializableMemuBar)result;
            }
            // Index 8 selects the getMenuBar descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeInt(codeUser);
                out.writeInt(codeGroup);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                serializableMemuBar = (SerializableMemuBar)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return serializableMemuBar;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two Strings and an int and gets back a long. The reflective path returns a boxed Long
     * that the cast unboxes; the stream path reads eight bytes with readLong.
     */
    @Override
    public long getNext(String table, String cle, int inc) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[3];
                args[0] = table;
                args[1] = cle;
                // Unlike checkKey's third argument, inc is an int and is boxed as Integer,
                // matching the int parameter in the cached Method.
                args[2] = new Integer(inc);
                Object result = this.ref.invoke(this, $method_getNext_9, args, -7625036513853122300L);
                return (Long)result;
            }
            // Index 9 selects the getNext descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 9, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(table);
                out.writeObject(cle);
                // inc is written as an int even though the result is a long. The parameter and
                // return types are marshalled independently.
                out.writeInt(inc);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                // readLong reads exactly eight bytes, so the receiver must write a raw long.
                long next = in.readLong();
                return next;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Fetches a String with no arguments. It follows the same read-object, cast and
     * release-in-finally sequence as getClientName.
     */
    @Override
    public String getPub() throws RemoteException {
        try {
            String pub;
            if (useNewInvoke) {
                Object result = this.ref.invoke(this, $method_getPub_10, null, -8859316274335678582L);
                return (String)result;
            }
            // Index 10 selects "java.lang.String getPub()".
            RemoteCall remoteCall = this.ref.newCall(this, operations, 10, interfaceHash);
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                pub = (String)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return pub;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one String and gets back a String. Both directions use object serialization, so either
     * one may be null.
     */
    @Override
    public String getReference(String st) throws RemoteException {
        try {
            String reference;
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = st;
                // Any result that is not a String fails the cast and surfaces as
                // ClassCastException.
                Object result = this.ref.invoke(this, $method_getReference_11, args, -7599801689590510822L);
                return (String)result;
            }
            // Index 11 selects the getReference descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(st);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                reference = (String)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return reference;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends two int values and gets back a SousZone. With codeZone 4 and minuteOfDay 90, the
     * reflective path passes {Integer 4, Integer 90}, and the stream path writes two four-byte
     * ints in that order.
     */
    @Override
    public SousZone getSousZone(int codeZone, int minuteOfDay) throws RemoteException {
        try {
            SousZone sousZone;
            if (useNewInvoke) {
                Object[] args = new Object[2];
                args[0] = new Integer(codeZone);
                args[1] = new Integer(minuteOfDay);
                Object result = this.ref.invoke(this, $method_getSousZone_12, args, 5200172334706888982L);
                return (SousZone)result;
            }
            // Index 12 selects the getSousZone descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 12, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeInt(codeZone);
                out.writeInt(minuteOfDay);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                sousZone = (SousZone)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return sousZone;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an int and a long and gets back a Tranche. The two primitives differ in size, so the
     * write order is int then long, for example four bytes for codeRegime 3 and then eight bytes
     * for conso 120.
     */
    @Override
    public Tranche getTranche(int codeRegime, long conso) throws RemoteException {
        try {
            Tranche tranche;
            if (useNewInvoke) {
                Object[] args = new Object[2];
                args[0] = new Integer(codeRegime);
                // conso is boxed as Long, not Integer, to match the long parameter in the cached
                // Method.
                args[1] = new Long(conso);
                Object result = this.ref.invoke(this, $method_getTranche_13, args, 4016479442066679411L);
                return (Tranche)result;
            }
            // Index 13 selects the getTranche descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeInt(codeRegime);
                out.writeLong(conso);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                tranche = (Tranche)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return tranche;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one long and gets back a Consommation object. It is read with readObject and cast, so
     * a missing class on the caller's side becomes an UnmarshalException.
     */
    @Override
    public Consommation getUserConso(long userCode) throws RemoteException {
        try {
            Consommation consommation;
            if (useNewInvoke) {
                Object[] args = new Object[1];
                // userCode is boxed as a Long for the reflective path.
                args[0] = new Long(userCode);
                Object result = this.ref.invoke(this, $method_getUserConso_14, args, -7766975808448691470L);
                return (Consommation)result;
            }
            // Index 14 selects the getUserConso descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 14, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                // userCode is written as a raw long. The server must read it with readLong.
                out.writeLong(userCode);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                consommation = (Consommation)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return consommation;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Takes no arguments and returns a single byte. The reflective path gets a Byte and unboxes it
     * through the cast; the stream path reads it directly with readByte.
     */
    @Override
    public byte isAlive() throws RemoteException {
        try {
            byte alive;
            if (useNewInvoke) {
                Object result = this.ref.invoke(this, $method_isAlive_15, null, 7718092755394824194L);
                return (Byte)result;
            }
            // Index 15 selects "byte isAlive()".
            RemoteCall remoteCall = this.ref.newCall(this, operations, 15, interfaceHash);
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                // readByte returns the signed value, from -128 to 127, and consumes one byte.
                alive = in.readByte();
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return alive;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a long and a String and returns nothing. The stream path writes them in parameter
     * order, eight bytes for userCode and then the password as an object.
     */
    @Override
    public void modifyPassword(long userCode, String password) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[2];
                // userCode is boxed as a Long to match the cached Method's long parameter.
                args[0] = new Long(userCode);
                args[1] = password;
                this.ref.invoke(this, $method_modifyPassword_16, args, -6769487270672481985L);
            } else {
                // Index 16 selects the modifyPassword descriptor.
                RemoteCall remoteCall = this.ref.newCall(this, operations, 16, interfaceHash);
                try {
                    ObjectOutput out = remoteCall.getOutputStream();
                    out.writeLong(userCode);
                    out.writeObject(password);
                }
                catch (IOException iOException) {
                    throw new MarshalException("error marshalling arguments", iOException);
                }
                this.ref.invoke(remoteCall);
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends an RmtInterServer reference and returns nothing. When the argument is an exported
     * remote object, RMI marshalling writes its stub instead of a copy, so the receiver gets a
     * reference it can call back through.
     */
    @Override
    public void setServer(RmtInterServer server) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = server;
                this.ref.invoke(this, $method_setServer_17, args, 7515354472394145643L);
            } else {
                // Index 17 selects "void setServer(MidaTia.securite.RmtInterServer)".
                RemoteCall remoteCall = this.ref.newCall(this, operations, 17, interfaceHash);
                try {
                    ObjectOutput out = remoteCall.getOutputStream();
                    out.writeObject(server);
                }
                catch (IOException iOException) {
                    throw new MarshalException("error marshalling arguments", iOException);
                }
                this.ref.invoke(remoteCall);
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Takes and returns nothing. Like close, it sends only the operation identity on either path.
     */
    @Override
    public void stopClient() throws RemoteException {
        try {
            if (useNewInvoke) {
                this.ref.invoke(this, $method_stopClient_18, null, -4030016192388337571L);
            } else {
                // Index 18 selects "void stopClient()".
                RemoteCall remoteCall = this.ref.newCall(this, operations, 18, interfaceHash);
                this.ref.invoke(remoteCall);
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one long and returns nothing. It is boxed as a Long on the reflective path and written
     * as eight bytes on the stream path.
     */
    @Override
    public void takeSaut(long temps) throws RemoteException {
        try {
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = new Long(temps);
                this.ref.invoke(this, $method_takeSaut_19, args, 3205955308673463995L);
            } else {
                // Index 19 selects the takeSaut descriptor.
                RemoteCall remoteCall = this.ref.newCall(this, operations, 19, interfaceHash);
                try {
                    ObjectOutput out = remoteCall.getOutputStream();
                    out.writeLong(temps);
                }
                catch (IOException iOException) {
                    throw new MarshalException("error marshalling arguments", iOException);
                }
                this.ref.invoke(remoteCall);
                this.ref.done(remoteCall);
            }
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends a UF and returns the UF the receiver sends back. The reply is deserialized into a new
     * object, so the caller's argument is not updated in place; callers must use the return value.
     */
    @Override
    public UF ufParams(UF uf) throws RemoteException {
        try {
            // Assigned only on the stream path.
            UF returnedUf;
            if (useNewInvoke) {
                Object[] args = new Object[1];
                args[0] = uf;
                Object result = this.ref.invoke(this, $method_ufParams_20, args, -192528982705282622L);
                return (UF)result;
            }
            // Index 20 selects the ufParams descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 20, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(uf);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                returnedUf = (UF)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            return returnedUf;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends login and password as two String objects in that order and gets back a
     * SerializableMemuBar. The reply is read and cast the same way as in getMenuBar.
     */
    @Override
    public SerializableMemuBar verify(String login, String password) throws RemoteException {
        try {
            SerializableMemuBar serializableMemuBar;
            if (useNewInvoke) {
                Object[] args = new Object[2];
                args[0] = login;
                args[1] = password;
                Object result = this.ref.invoke(this, $method_verify_21, args, 6948064706714063349L);
                return (SerializableMemuBar)result;
            }
            // Index 21, the last entry in operations, selects the verify descriptor.
            RemoteCall remoteCall = this.ref.newCall(this, operations, 21, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                out.writeObject(login);
                // Both Strings are written with writeObject. Swapping the two lines would marshal
                // without error but would give the receiver login and password in each other's
                // place.
                out.writeObject(password);
            }
            catch (IOException iOException) {
                throw new MarshalException("error marshalling arguments", iOException);
            }
            this.ref.invoke(remoteCall);
            try {
                ObjectInput in = remoteCall.getInputStream();
                Object result = in.readObject();
                serializableMemuBar = (SerializableMemuBar)result;
            }
            catch (IOException iOException) {
                throw new UnmarshalException("error unmarshalling return", iOException);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new UnmarshalException("error unmarshalling return", classNotFoundException);
            }
            finally {
                this.ref.done(remoteCall);
            }
            // Returned only after the finally block has called done, so the call is always
            // released before the caller sees the result.
            return serializableMemuBar;
        }
        catch (RuntimeException runtimeException) {
            throw runtimeException;
        }
        catch (RemoteException remoteException) {
            throw remoteException;
        }
        catch (Exception exception) {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
