package evriro.gsqlparser.dlineage.util;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Loads and saves JAXB models. A file whose name ends in ".zip" holds the XML as its one entry;
 * any other file is plain XML. Failures are thrown as RuntimeException with the cause kept.
 */
public class XML2Model {

    public static <T> T loadXML(Class<T> clazz, File file) {
        try (InputStream in = new FileInputStream(file)) {
            InputStream xml = in;
            if (isZip(file)) {
                ZipInputStream zip = new ZipInputStream(in);
                if (zip.getNextEntry() == null) {
                    throw new IOException("No entry in " + file);
                }
                xml = zip;
            }
            return clazz.cast(JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(xml));
        } catch (IOException | JAXBException e) {
            throw new RuntimeException("Cannot load " + file, e);
        }
    }

    public static void saveXML(Object model, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            Marshaller marshaller = JAXBContext.newInstance(model.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            if (isZip(file)) {
                // "a.dataflow.zip" holds "a.dataflow.xml"; a Windows folder part is dropped.
                String name = file.getName();
                ZipOutputStream zip = new ZipOutputStream(out);
                zip.putNextEntry(new ZipEntry(name.substring(name.lastIndexOf('\\') + 1, name.length() - 4) + ".xml"));
                marshaller.marshal(model, zip);
                zip.finish();
            } else {
                marshaller.marshal(model, out);
            }
        } catch (IOException | JAXBException e) {
            throw new RuntimeException("Cannot save " + file, e);
        }
    }

    private static boolean isZip(File file) {
        return file.getName().toLowerCase().endsWith(".zip");
    }
}
