/*
 * Times repeated copies of one file from a source server to a destination server, logging each
 * run's elapsed milliseconds and the average for each packet size. The constructor does all the
 * work. For each packet-size step, it first sends the new preferred packet size to the source
 * server. It then runs the copy several times: it starts clock 0, copies the file, reads the
 * elapsed time, records it under the step index and deletes the destination copy. Logging is
 * limited to CRITICAL, so only these timing lines show.
 */
package com.belnorex.client;

import com.belnorex.VaultException;
import com.belnorex.VaultFile;
import com.belnorex.VaultServerInfo;
import com.belnorex.server.service.UpdatePropertiesService;
import com.belnorex.util.VaultLog;
import com.belnorex.util.VaultMeasurements;
import com.belnorex.util.VaultProperties;

public class MeasurementsClient extends VaultClient{

    VaultFile sourceFile,destinationFile;
    VaultServerInfo sourceServer,destinationServer;

    public MeasurementsClient(String[] args){

        try{
            final String baseProject1="c:\\temp\\com\\vault";
            
            final String baseProject2="c:\\classes\\com\\vault";
            

            sourceFile=new VaultFile(baseProject1+"\\area\\src","file1.txt");
            sourceServer=new VaultServerInfo(System.getProperty("MeasurementsClient.sourceHost","203.0.113.8"),2001,null);
                        
            destinationFile=new VaultFile(baseProject2+"\\area\\dest","file1.txt");
            destinationServer=new VaultServerInfo("127.0.0.1",4001,null);
            
            VaultLog.setMinSeverityLevel(VaultLog.CRITICAL);
            
            final int KB=1024;
            // The first argument, if given, is the packet multiplier in KB; otherwise it is 5.
            // With one step this gives 1*5*1024 = 5120 bytes. A non-numeric argument throws
            // NumberFormatException, which the generic handler below prints.
            int multiplyPacketFactor=args.length!=0?Integer.parseInt(args[0]):5;
            int PacketSizeToUse=0;
            
            int multiplyPipeFactor=args.length!=0?Integer.parseInt(args[0]):8;
            int PipeSizeToUse=0;
            
            long elapsedTime=0;
            
            final int numOfPipeChanges=1;
            final int numOfPacketChanges=1;
            final int numOfRuns=5;
            
            VaultMeasurements.setNumOfClocks(1);
            // This declares the measurement grid as packet steps by runs per step. The loop
            // records each step under the zero-based index i-1.
            VaultMeasurements.setMeasurementDetails(numOfPacketChanges,numOfRuns);
            
            for(int i=1;i<=numOfPacketChanges;i++) {
                
                PacketSizeToUse=i*multiplyPacketFactor*KB;
                changePacketSize(PacketSizeToUse);
                
                for(int j=1;j<=numOfRuns;j++) {
                    VaultMeasurements.startClock(0);
                    copyFile(sourceFile,sourceServer,destinationFile,destinationServer,false,true);
                    elapsedTime=VaultMeasurements.compareClock(0);
                
                    VaultMeasurements.addMeasurement(i-1,elapsedTime);
                    
                    VaultLog.log("MeasurementsClient",VaultLog.CRITICAL,i*multiplyPacketFactor+" KB packet = "+elapsedTime+" ms");
                    // The destination copy is removed after each timed run, so every run copies
                    // onto a missing target.
                    deleteFile(destinationFile,destinationServer,false);
                    
                }
                VaultLog.log("MeasurementsClient",VaultLog.CRITICAL,i*multiplyPacketFactor+" KB packet average time = "+VaultMeasurements.getAverage(i-1)+" ms");
            }
            
        }
        catch(VaultException ve) {
            // Vault failures print their collected exception list rather than a stack trace.
            System.out.println("\n"+ve.getExceptionList());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args){
        new MeasurementsClient(args);
    }

    /**
     * Opens a channel to the source server and writes a property-update service that sets
     * Packet.preferredSize. Failures are only printed, so timing continues with whatever size was
     * in effect. The finally block closes the channel on both success and failure.
     */
    private void changePacketSize(int newPacketSize) {
        try {
            srcChannel=connectionManager.getChannel(sourceServer);
            
            UpdatePropertiesService updateService=new UpdatePropertiesService();
            updateService.setProperty("Packet.preferredSize",String.valueOf(newPacketSize));
            
            srcChannel.writeService(updateService);
            
            srcChannel.endSession(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            connectionManager.closeChannel(srcChannel);
        }
    }
    
    /**
     * This changes only the local Pipe.bufferSize property; nothing is sent to a server.
     */
    private void changePipeSize(int newPipeSize) {
        VaultProperties.getInstance().setProperty("Pipe.bufferSize",String.valueOf(newPipeSize));
    }
}
