/*
 * Pins the date helpers' text formats: swapping between year-first and day-first dates, parsing
 * and formatting, day arithmetic across a month end, month bounds, time differences and a
 * timestamp comparison.
 */
package br.com.veltazo.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.util.Date;

import org.junit.jupiter.api.Test;

class UtilDataHoraTest {

    @Test
    void invertsBetweenIsoAndBrazilianDates() {
        assertEquals("15/01/2024", UtilDataHora.setDataHoraInvert("2024-01-15"));
        assertEquals("2024-01-15", UtilDataHora.setDataHoraInvert("15/01/2024"));
        assertEquals("15/01/2024 10:30:00", UtilDataHora.setDataHoraInvert("2024-01-15 10:30:00.123"));
        assertEquals("2024-01-15 10:30", UtilDataHora.setDataHoraInvert("15/01/2024 10:30"));
        // A dot-separated date fits neither form, so the result is the empty string.
        assertEquals("", UtilDataHora.setDataHoraInvert("15.01.2024"));
    }

    @Test
    void parsesAndFormats() {
        Date d = UtilDataHora.setDataHoraAtualUtil("2024-02-10 08:00:00");
        assertEquals("10/02/2024 08:00:00", UtilDataHora.setDataHoraFormat(d, "dd/MM/yyyy HH:mm:ss"));
        // 10 February 2024 plus 20 days: February 2024 has 29 days, so day 30 rolls over to 1
        // March.
        assertEquals("2024-03-01", UtilDataHora.setDataHoraFormat(UtilDataHora.setSomarSubtrairDias(d, 20), "yyyy-MM-dd"));
        assertEquals("29/02/2024", UtilDataHora.setDataHoraFormat(UtilDataHora.getUltimoDiaMes(d), "dd/MM/yyyy"));
        assertEquals("01/02/2024", UtilDataHora.setDataHoraFormat(UtilDataHora.getPrimeiroDiaMes(d), "dd/MM/yyyy"));
        assertNotNull(UtilDataHora.setDataHoraFormatXml("2024-01-15T10:30:00-03:00"));
        assertNull(UtilDataHora.setDataHoraFormatXml("15/01/2024"));
    }

    @Test
    void differencesAndComparisons() {
        assertEquals("1:30:15", UtilDataHora.getDiferencaHorasMinutosSeguntos("08:15:00", "09:45:15"));
        // With hours only, 23 to 01 crosses midnight and counts as 2 hours, not minus 22.
        assertEquals("2:0:0", UtilDataHora.getDiferencaHorasMinutosSeguntos("23", "01"));
        Timestamp a = new Timestamp(1000), b = new Timestamp(2000);
        // The expected sign is 1 when the first timestamp is earlier and -1 when it is later.
        assertEquals(1, UtilDataHora.getCompararTimestamp(a, b));
        assertEquals(-1, UtilDataHora.getCompararTimestamp(b, a));
        assertEquals(0, UtilDataHora.getCompararTimestamp(a, new Timestamp(1000)));
    }
}
