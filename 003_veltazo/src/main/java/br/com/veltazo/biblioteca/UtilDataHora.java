package br.com.veltazo.biblioteca;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Data e Hora
 */
public class UtilDataHora {

    /**
     * This round trip through the default text pattern drops milliseconds, so the result is the
     * current time truncated to whole seconds.
     */
    public static java.util.Date getDataHoraAtual() {
        return UtilDataHora.setDataHoraAtualUtil(UtilDataHora.getDataHoraAtual(""));
    }

    public static String getDataHoraAtualString() {
        return UtilDataHora.getDataHoraAtual("");
    }

    public static String getDataHoraAtual(String forma) {
        DateFormat dateFormat;
        // An empty pattern selects the default. A null pattern falls through to SimpleDateFormat,
        // which rejects it with an exception.
        if ("".equals(forma) ) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            dateFormat = new SimpleDateFormat(forma);
        }
        Date hoje = new Date();
        return dateFormat.format(hoje);
    }

    public static String getDataHoraServidorHttp() {
        // Locale.ENGLISH and the fixed GMT zone keep day and month names and the hour independent
        // of the machine settings, as HTTP date headers expect.
        SimpleDateFormat formatador = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        formatador.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date data = new Date();

        return formatador.format(data) + " GMT";
    }

   /**
    * Inverte a ordem da data entre 'yyyy-MM-dd' e 'dd/MM/yyyy', mantendo a hora quando houver
    *
    * @param data
    * @return
    */
    public static String setDataHoraInvert(String data) {
        // Inputs that match no branch, such as other lengths or no separator, return an empty
        // string. Inputs longer than 10 characters must have a space between the date and the
        // time.
        String dataFormatada = "";
        if ( data.contains("-") && data.length() == 10) {
            String[] dt = data.split("-");
            dataFormatada = dt[2] + "/" + dt[1] + "/" + dt[0];
        } else if ( data.contains("/") && data.length() == 10) {
            String[] dt = data.split("/");
            dataFormatada = dt[2] + "-" + dt[1] + "-" + dt[0];
        } else if (data.contains("-") && data.length() > 10) {
            String[] dt = data.split("-");
            String[] tm = dt[2].split(" "); 
            // Only the dash-to-slash direction trims the time to HH:mm:ss, which drops a
            // fractional part such as the one in Timestamp text. The slash-to-dash branch keeps
            // the time exactly as given.
            if (tm[1].length() > 8) {
                dataFormatada = tm[0] + "/" + dt[1] + "/" + dt[0] + " " + tm[1].substring(0, 8);                
            } else {
                dataFormatada = tm[0] + "/" + dt[1] + "/" + dt[0] + " " + tm[1]; 
            }
        } else if ( data.contains("/") && data.length() > 10) {
            String[] dt = data.split("/");
            String[] tm = dt[2].split(" ");   
            dataFormatada = tm[0] + "-" + dt[1] + "-" + dt[0] + " " + tm[1];
        }
        return dataFormatada;
    }

    public static java.util.Date setDataHoraAtualUtil(String dataHora) {
        return UtilDataHora.setDataHoraAtualUtil(dataHora, "");
    }

    /**
    * <br/>Formato default de entrada padrão (yyyy-MM-dd HH:mm:ss)
    * <br/>Converte uma string para o formato date
    * @param dataHora
    * @param formato
    * @return
    */
    public static java.util.Date setDataHoraAtualUtil(String dataHora, String formato) {
        try {
            DateFormat dateFormat;
            if ("".equals(formato) ) {
                // Any dash selects the full date-time pattern, so a dash date without a time fails
                // to parse and yields null.
                if (dataHora.contains("-")) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");                
                } else if (dataHora.contains("/")) {
                    if (dataHora.length() > 10) {
                        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");                
                    } else {
                        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    }
                } else {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }                
            } else {
                dateFormat = new SimpleDateFormat(formato);
            }
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; month 13 becomes January of the next year. On failure the error is logged
            // and null returned, so callers must check for null.
            java.util.Date data = dateFormat.parse(dataHora);
            return data;
        } catch (ParseException e) {
            Biblioteca.msgErro("Metodo: setDataHoraAtualUtil => " + e.getMessage(), Boolean.FALSE);
            return null;
        }
    }

    /**
     * Formato padão de entrada (yyyy-MM-dd)
     * 
     * @param dataHora
     * @return 
     */
    public static java.sql.Date setDataHoraAtualSql(String dataHora){
        // Unlike the other overloads, a badly formed or null value throws IllegalArgumentException
        // here instead of returning null.
        return java.sql.Date.valueOf(dataHora);        
    }

    /**
    * Formato padrão de entrada (yyyy-MM-dd HH:mm:ss)
    * @param dataHora
    * @param formato
    * @return
    */
    public static java.sql.Date setDataHoraAtualSql(String dataHora, String formato) {
        try {
            DateFormat dateFormat;
            if ("".equals(formato) ) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                dateFormat = new SimpleDateFormat(formato);
            }
            java.sql.Date data = new java.sql.Date(dateFormat.parse(dataHora).getTime());
            return data;
        } catch (ParseException e) {
            Biblioteca.msgErro("Metodo: setDataHoraAtualSql => " + e.getMessage(),Boolean.FALSE);
            return null;
        }      
    }

    public static Date setSomarSubtrairDias(Date data, Integer dias) {
        // Calendar.add carries across month and year ends, and a negative count subtracts days. A
        // null count fails when unboxed.
        Calendar c = Calendar.getInstance(Locale.ROOT);
        c.setTime(data);
        c.add(Calendar.DATE, dias);
        return c.getTime();
    }

    /**
    * Retorna o ultimo dia do mês da data informada (ou da data atual)
    * @param data
    * @return
    */
    public static Date getUltimoDiaMes(Date data) {
        if (data == null) {
            data = new Date();
        }
        Calendar c = Calendar.getInstance(Locale.ROOT);
        c.setTime(data);
        // The day count is joined with the formatted month and year and parsed back, so the result
        // is midnight of that day. For a February in a leap year the text is 29/02/ followed by
        // the year.
        return UtilDataHora.setDataHoraAtualUtil((c.getActualMaximum(Calendar.DAY_OF_MONTH) + setDataHoraFormat(data, "/MM/yyyy")), "dd/MM/yyyy");
    }

    /**
    * Retorna o primeiro dia do mês da data informada (ou da data atual)
    * @param data
    * @return
    */
    public static Date getPrimeiroDiaMes(Date data) {
        if (data == null) {
            data = new Date();
        }
        Calendar c = Calendar.getInstance(Locale.ROOT);
        c.setTime(data);
        // The minimum day is 1, and the dd pattern accepts the single digit when parsing.
        return UtilDataHora.setDataHoraAtualUtil((c.getActualMinimum(Calendar.DAY_OF_MONTH) + setDataHoraFormat(data, "/MM/yyyy")), "dd/MM/yyyy");
    }

    /**
    * Converte do formato Util para Sql
    * @param dataHora
    * @return
    */
    public static java.sql.Date setDataHoraConvertUtilParaSql(java.util.Date dataHora) {
        if (dataHora != null) {
            java.sql.Date sDate = new java.sql.Date(dataHora.getTime());
            return sDate;
        } else {
            return null;
        }
    }

    /**
    * Converte do formato Util para TimesTamp
    *
    * @param dataHora
    * @return
    */
    public static java.sql.Timestamp setTimesTampConvertUtilParaSql(java.util.Date dataHora) {
        if (dataHora != null) {
            java.sql.Timestamp sDate = new java.sql.Timestamp(dataHora.getTime());
            return sDate;
        } else {
            return null;
        }
    }

    /**
    * Converte do formato Sql para Util
    * @param dataHora
    * @return
    */
    public static java.util.Date setDataHoraConvertSqlParaUtil(java.sql.Date dataHora) {
        if (dataHora != null) {
            java.util.Date sDate = new java.util.Date(dataHora.getTime());
            return sDate;
        } else {
            return null;
        }
    }

    /**
    * Converte uma data no formato ('yyyy-MM-dd HH:mm:ss') para o formato timestamp
    * @param dataHora
    * @param formato
    * @return
    */
    @SuppressWarnings( "null" )
    public static Timestamp setDataHoraTimeStamp(String dataHora, String formato) {
        try {
            DateFormat dateFormat;
            if ("".equals(formato) ) {
                // The default pattern parses with English names, while a custom pattern uses pt-BR
                // names for text month and day fields.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            } else {
                dateFormat = new SimpleDateFormat(formato, new Locale("pt", "BR"));
            }
            return new java.sql.Timestamp(dateFormat.parse(dataHora).getTime());
        } catch (ParseException e) {
            Biblioteca.msgErro("Metodo: setDataHoraTimeStamp => " + e.getMessage(),Boolean.FALSE);
            return null;
        }
    }

    /**
    * Retorna Data e Hora no formato 'yyyy-MM-dd HH:mm:ss'
    * @param data
    * @return
    */
    public static String setDataHoraFormat(String data) {
        return setDataHoraFormat(data, "");
    }

    /**
    * Retorna Data e Hora no formato 'yyyy-MM-dd HH:mm:ss'
    * @param data
    * @return
    */
    public static String setDataHoraFormat(java.util.Date data) {
        return setDataHoraFormat(data, "");
    }

    /**
    * Retorna Data e Hora no formato yyyy-MM-dd HH:mm:ss formato padrão
    * @param data
    * @param formato
    * @return
    */
    public static String setDataHoraFormat(java.util.Date data, String formato){
        // Any exception, including one from a null date, is logged and an empty string returned.
        try {
            DateFormat dateFormat;
            if ("".equals(formato) ) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                dateFormat = new SimpleDateFormat(formato);
            }
            return dateFormat.format(data);
        } catch (Exception e) {
            Biblioteca.msgErro("Metodo: setDataHoraFormat -> " + e.getMessage(), false);
            return "";
        }
    }
    
    public static String setDataHoraFormat(Timestamp data, String formato){
        try {
            DateFormat dateFormat;
            if ("".equals(formato) ) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                dateFormat = new SimpleDateFormat(formato);
            }
            return dateFormat.format(data);
        } catch (Exception e) {
            Biblioteca.msgErro("Metodo: setDataHoraFormat -> " + e.getMessage(), false);
            return "";
        }
    }

    /**
    * Retorna data e hora em formato 'dd/MM/yyyy HH:mm:ss' desde que a data e hora tenham formato aceito por xml 'yyyy-MM-dd\'T\'HH:mm:ssXXX'
    * @param data
    * @return
    */
    public static String setDataHoraFormatXml(String data) {
        String dt = null;
        try {
            // XXX accepts an ISO offset or Z. The output is rendered in the JVM default zone, so
            // the offset is converted rather than kept, and null is returned on failure.
            SimpleDateFormat conversor = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            java.util.Date data1 = conversor.parse(data);
            SimpleDateFormat formatador = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            dt = (formatador.format(data1));
        } catch (ParseException ex) {
            Biblioteca.msgErro("Metodo: setDataHoraFormatXml => " + ex.getMessage(), Boolean.FALSE);
        }
        return dt;
    }

    /**
    * Retorna a data no formato informado ('yyyy-MM-dd HH:mm:ss' por padrão)
    * @param data
    * @param formato
    * @return
    */
    public static String setDataHoraFormat(String data, String formato) {
        String d = null;
        try {
            // Parsing relies on the deprecated Date(String) constructor. Any exception it throws
            // is logged and null returned.
            Date dt = new Date(data);
            DateFormat dateFormat;
            if ("".equals(formato) ) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                dateFormat = new SimpleDateFormat(formato);
            }
            d = dateFormat.format(dt);
        } catch (Exception e) {
            Biblioteca.msgErro("Metodo: setDataHoraFormat => " + e.getMessage(),Boolean.FALSE);
        }
        return d;
    }
    
    /**
    * Calcula a diferença de horas, minutos e segundos
    * 
    * @param HoraIni
    * @param HoraFim
    * @return 
    */
    public static String getDiferencaHorasMinutosSeguntos(String HoraIni, String HoraFim){
        // Two characters are read as a whole hour, and 19 or more as yyyy-MM-dd HH:mm:ss, taking
        // characters 11 to 19. Any other input must already be HH:mm or HH:mm:ss, or
        // LocalTime.parse throws.
        if (HoraIni.length() == 2) {
            HoraIni += ":00:00";
        } else if (HoraIni.length() >= 19) {
            HoraIni = HoraIni.substring(11, 19);
        }
        if (HoraFim.length() == 2) {
            HoraFim += ":00:00";
        } else if (HoraFim.length() >= 19) {
            HoraFim = HoraFim.substring(11, 19);
        }
        LocalTime lt1 = LocalTime.parse(HoraIni);
        LocalTime lt2 = LocalTime.parse(HoraFim);
        // LocalTime arithmetic wraps at midnight, so an end before the start gives the complement:
        // 23:00:00 to 01:00:00 yields 2:0:0. The fields are not zero-padded.
        LocalTime hor = lt2.minusHours(lt1.getHour());
        LocalTime min = hor.minusMinutes(lt1.getMinute());
        LocalTime sec = min.minusSeconds(lt1.getSecond());
        return sec.getHour() + ":" + sec.getMinute() + ":" + sec.getSecond();
    }
    
    /**
    * Se compara duas datas (timestamp) sendo:<br/>
    * 1 = (time2 > time1);<br/>
    * -1 = (time1 > time2);<br/>
    * 0 = (time2 == time1).
    * 
    * @param t1
    * @param t2
    * @return 
    */
    public static int getCompararTimestamp (Timestamp t1, Timestamp t2) {
        // getTime keeps only milliseconds, so timestamps differing below a millisecond compare as
        // equal. Null arguments throw, and every call writes a line to standard output.
        long time1 = t1.getTime();
        long time2 = t2.getTime();
        if (time2 > time1 ) {
            System.out.println("Time 2 > Time 1");
            return 1;
        } else if (time1 > time2) {
            System.out.println("Time 2 < Time 1");
            return -1;
        } else {
            System.out.println("Time 2 == Time 1");
            return 0;
        }        
        
    }
}
