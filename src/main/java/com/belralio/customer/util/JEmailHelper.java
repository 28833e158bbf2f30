package com.belralio.customer.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 用JavaMail发送带附件的邮件，在子线程发送，结果在主线程回调。
 * SMTP服务器取系统属性 mail.smtp.host / mail.smtp.port，发件人是第一个收件人。
 */
public class JEmailHelper {

    public enum SendStatus {
        SENDING, SENDOK, SENDFAIL
    }

    public interface JieEmailInfterface {
        void startSend();

        void SendStatus(SendStatus sendStatus);
    }

    private static volatile boolean sending = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JieEmailInfterface jieEmailInfterface;
    private List<String> toEmail;
    private String subject;
    private String content;
    private List<String> files;

    public void setParams(List<String> toEmail, String subject, String content, List<String> files) {
        this.toEmail = toEmail;
        this.subject = subject;
        this.content = content;
        this.files = files;
    }

    public void setJieEmailInfterface(JieEmailInfterface jieEmailInfterface) {
        this.jieEmailInfterface = jieEmailInfterface;
    }

    public void sendEmail() {
        if (sending) {
            callBack(SendStatus.SENDING);
            return;
        }
        sending = true;
        if (jieEmailInfterface != null) {
            jieEmailInfterface.startSend();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendStatus status = SendStatus.SENDOK;
                try {
                    send();
                } catch (Exception e) {
                    e.printStackTrace();
                    status = SendStatus.SENDFAIL;
                }
                sending = false;
                callBack(status);
            }
        }).start();
    }

    private void send() throws Exception {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.mailhost.example"));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
        MimeMessage msg = new MimeMessage(Session.getInstance(props));
        msg.setFrom(new InternetAddress(toEmail.get(0)));
        for (String to : toEmail) {
            msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        }
        msg.setSubject(subject, "UTF-8");
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(content, "UTF-8");
        multipart.addBodyPart(text);
        for (String file : files) {
            MimeBodyPart attach = new MimeBodyPart();
            attach.attachFile(new File(file));
            multipart.addBodyPart(attach);
        }
        msg.setContent(multipart);
        Transport.send(msg);
    }

    private void callBack(final SendStatus status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (jieEmailInfterface != null) {
                    jieEmailInfterface.SendStatus(status);
                }
            }
        });
    }
}
