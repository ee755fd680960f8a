// Stand-in for the app's backend, which is not part of this project: a small server on this
// machine answering the app's calls with {"flag", "message", "data"} JSON. It keeps the accounts
// of a JSON file (token -> mobile, name, referral, income, withdrawals, notifications) in memory.
// Usage: node stubs/backend/server.js [accounts.json] [port]
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');

// The key and IV that the app's MyEncrypt uses, and the key names of a transfer request.
const KEY = 'tR1cK5eNg@wAlLeT';
const IV = '9fQ2xL7mB4vK1zW8';
const TYPE = 'wallet_type', MOBILE = 'mobile_no', AMOUNT = 'amount';

const accounts = JSON.parse(fs.readFileSync(process.argv[2] || __dirname + '/accounts.json', 'utf8'));
const port = Number(process.argv[3] || 8099);

function decrypt(hex) {
  const decipher = crypto.createDecipheriv('aes-128-cbc', KEY, IV);
  return Buffer.concat([decipher.update(Buffer.from(hex, 'hex')), decipher.final()]).toString('utf8');
}

// Sums as a database gives them: null where nothing is recorded.
function figures(account) {
  const expense = account.withdrawals.length ? account.withdrawals.reduce((sum, w) => sum + w.amount, 0) : null;
  return { balance: (account.income || 0) - (expense || 0), income: account.income, expense: expense };
}

function today() {
  return new Date().toISOString().slice(0, 16).replace('T', ' ');
}

function transfer(account, body) {
  const fields = {};
  for (const key of [TYPE, MOBILE, AMOUNT]) {
    if (typeof body[key] !== 'string') return 'Missing ' + key;
    try { fields[key] = decrypt(body[key]); } catch (e) { return 'Bad ' + key; }
  }
  if (fields[TYPE] !== '2') return 'Unknown transfer type';
  if (fields[MOBILE] !== account.mobile) return 'Mobile number does not match';
  const amount = Number(fields[AMOUNT]);
  if (!/^\d+$/.test(fields[AMOUNT]) || amount <= 0) return 'Invalid amount';
  if (amount > figures(account).balance) return 'Insufficient balance';
  account.withdrawals.push({ amount: amount, date: today() });
  return null;
}

http.createServer((req, res) => {
  let raw = '';
  req.on('data', (chunk) => { raw += chunk; });
  req.on('end', () => {
    const reply = (flag, message, data) => {
      res.writeHead(200, { 'Content-Type': 'application/json' });
      res.end(JSON.stringify({ flag: String(flag), message: message, data: data }));
    };
    const token = (req.headers.authorization || '').replace(/^Bearer /, '');
    const account = Object.prototype.hasOwnProperty.call(accounts, token) ? accounts[token] : null;
    if (!account) return reply(false, 'Invalid token');
    const route = req.method + ' ' + req.url;
    if (route === 'GET /api/earning_report') return reply(true, 'Earning report', figures(account));
    if (route === 'GET /api/notification_list') return reply(true, 'Notifications', account.notifications.slice().reverse());
    let body;
    try { body = JSON.parse(raw); } catch (e) { return reply(false, 'Bad request'); }
    if (route === 'POST /api/wallet_create') {
      const refused = transfer(account, body);
      return refused ? reply(false, refused) : reply(true, 'Transfer request submitted');
    }
    if (route === 'POST /api/notification_create' && body.title && body.message) {
      account.notifications.push({ id: account.notifications.length + 1, title: body.title, message: body.message, date: today() });
      return reply(true, 'Notification saved');
    }
    reply(false, 'Bad request');
  });
}).listen(port, '127.0.0.1', () => console.log('backend listening on ' + port));
